/*
 * Maps TermCondition entity beans to rows of the TERMCOND table over JDBC, keyed by TERMCOND_ID.
 * load runs a keyed SELECT and passes the positioned row to hydrate, which copies the columns into
 * the bean; refresh, store and remove each rebuild the key from the bean's referenceNumber. Every
 * SELECT limits rows to a fixed list of TCSUBTYPE_ID values, and getBean reads that column to
 * choose the home that builds each row's bean. Multi-row finders hand their result set and
 * statement to an EJSJDBCFinder. Some finders get their statement from a lazily created finder
 * object, and getMergedPreparedStatement splices caller-supplied WHERE text into one shared query.
 */
package com.ibm.commerce.contract.objects;

import com.ibm.ejs.persistence.EJSFinder;
import com.ibm.ejs.persistence.EJSJDBCFinder;
import com.ibm.ejs.persistence.EJSJDBCPersister;
import com.ibm.ejs.persistence.EJSPersistenceException;
import com.ibm.vap.finders.VapEJSJDBCRawFinderStatementHelper;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.ejb.EJBObject;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public class EJSJDBCPersisterCMPTermConditionBean_3a2cf8ad 
extends EJSJDBCPersister
implements EJSFinderTermConditionBean, VapEJSJDBCRawFinderStatementHelper
{
	private byte[] serObj = null;

   /**
   * This is the default constructor (actually, it's the only constructor)
   */
   public EJSJDBCPersisterCMPTermConditionBean_3a2cf8ad() throws java.rmi.RemoteException { super(); }

   public void postInit() {}

	/**
	 * Parameter positions follow this column list: 1 is TERMCOND_ID, 2 MANDATORY, 3 CHANGEABLE, 4
	 * SEQUENCE, 5 TRADING_ID, 6 TIMECREATED, 7 TIMEUPDATED and 8 TCSUBTYPE_ID. _create binds by
	 * these indexes, so it may set them in any order.
	 */
	private static final String _createString =
	"INSERT INTO TERMCOND (TERMCOND_ID, MANDATORY, CHANGEABLE, SEQUENCE, TRADING_ID, TIMECREATED, TIMEUPDATED, TCSUBTYPE_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Binds all eight INSERT parameters from the bean's fields and runs the insert once. Each
	 * nullable wrapper is bound with setNull and a matching SQL type, because calling intValue or
	 * longValue on a null wrapper would throw.
	 */
	public void _create(EntityBean bean)
	throws Exception
	{
	    TermConditionBean b=(TermConditionBean) bean;

		PreparedStatement pstmtTemp = getPreparedStatement(_createString);
		try {
            if (b.mandatoryFlag == null) {
				pstmtTemp.setNull(2, Types.INTEGER);
			
            } else {
                pstmtTemp.setInt(2, b.mandatoryFlag.intValue());
			}

			if (b.changeableFlag == null) {
				pstmtTemp.setNull(3, Types.INTEGER);
			
			} else {
			    pstmtTemp.setInt(3, b.changeableFlag.intValue());
			}
			
        	// The bean's referenceNumber fills parameter 1, the TERMCOND_ID key column, even
        	// though it is bound after the two flag columns.
        	if (b.referenceNumber == null) {
                pstmtTemp.setNull(1, Types.BIGINT);
            
            } else {
                pstmtTemp.setLong(1, b.referenceNumber.longValue());
            }
			
            if (b.tcSequence == null) {
                pstmtTemp.setNull(4, Types.INTEGER);
            
            } else {
                pstmtTemp.setInt(4, b.tcSequence.intValue());
            }

			if (b.tradingId == null) {
				pstmtTemp.setNull(5, Types.BIGINT);
			
			} else {
                pstmtTemp.setLong(5, b.tradingId.longValue());
            }
			
			if (b.timeCreated == null) {
                pstmtTemp.setNull(6, Types.TIMESTAMP);
            
            } else {
			    pstmtTemp.setTimestamp(6, b.timeCreated);
			}
			
			if (b.timeUpdated == null) {
                pstmtTemp.setNull(7, Types.TIMESTAMP);
            
            } else {
                pstmtTemp.setTimestamp(7, b.timeUpdated);
			}
			
            // The discriminator column is always written as the literal TermCondition. The bean's
            // fields play no part in this value.
            pstmtTemp.setString(8, "TermCondition");

			pstmtTemp.executeUpdate();
		} finally {
		    // Runs in finally, so the statement goes back to the persister on both success and
		    // failure. That includes an exception thrown by executeUpdate, such as a duplicate
		    // key.
		    returnPreparedStatement(pstmtTemp);
		}
	}
	
	/**
	 * Expects data to be a ResultSet already positioned on a row that has the SELECT column
	 * layout. The key is copied from pkey instead of being read from column 3, and only columns 1,
	 * 2 and 4 to 7 are read; the rest of the selected columns are ignored here.
	 */
	public void hydrate(EntityBean bean, Object data, Object pkey) throws Exception
	{
	    TermConditionBean b=(TermConditionBean) bean;
        TermConditionKey pk = (TermConditionKey) pkey;
        ResultSet rs = (ResultSet) data;


	    b.referenceNumber = pk.referenceNumber;

		long l;
		int i;

		// getInt returns 0 for SQL NULL, so wasNull is checked right after each read. For example,
		// a NULL MANDATORY gives i = 0 and wasNull true, so mandatoryFlag becomes null rather than
		// the Integer 0.
		i = rs.getInt(1);
		b.mandatoryFlag = rs.wasNull() ? null : new Integer(i);

		i = rs.getInt(2);
		b.changeableFlag = rs.wasNull() ? null : new Integer(i);
	
		i = rs.getInt(4);
		b.tcSequence = rs.wasNull() ? null : new Integer(i);
	
		l = rs.getLong(5);
		b.tradingId = rs.wasNull() ? null : new Long(l);
	
		// getTimestamp returns null for SQL NULL on its own, so the timestamps need no wasNull
		// check.
		b.timeCreated = rs.getTimestamp(6);
	
		b.timeUpdated = rs.getTimestamp(7);
	
    }
	
	/**
	 * In the select list, TERMCOND_ID is column 3 and TCSUBTYPE_ID is column 8. hydrate,
	 * getPrimaryKey and getBean read these same positions, so the order must stay the same in
	 * every SELECT in this class.
	 */
	private static final String _loadString =
	"SELECT T1.MANDATORY, T1.CHANGEABLE, T1.TERMCOND_ID, T1.SEQUENCE, T1.TRADING_ID, T1.TIMECREATED, T1.TIMEUPDATED, T1.TCSUBTYPE_ID, T1.INTEGERFIELD1, T1.STRINGFIELD2, T1.DECIMALFIELD1, T1.BIGINTFIELD1, T1.FLOATFIELD1, T1.STRINGFIELD1, T1.TIMEFIELD1, T1.INTEGERFIELD2, T1.BIGINTFIELD2, T1.INTEGERFIELD3 FROM TERMCOND  T1" +
    " WHERE T1.TCSUBTYPE_ID IN ('POTCLimited', 'ShippingTCShippingCharge', 'ReturnTCRefundPaymentMethod', 'InvoiceTC', 'FulfillmentTC', 'PaymentTC', 'DisplayCustomizationTC', 'ProductSetTCCustomInclusion', 'ReferralInterfaceTC', 'ProductSetTCCustomExclusion', 'ShippingTCShippingMode', 'OrderTCOrderComment', 'ProductSetTCInclusion', 'ProductSetTCExclusion', 'PriceTCPriceListWithSelectiveAdjustment', 'TermCondition', 'ShippingTCShipToAddress', 'PriceTCPriceListWithOptionalAdjustment', 'RightToBuyTCByAmount', 'OrderApprovalTC', 'PriceTCMasterCatalogWithOptionalAdjustment', 'OrderTCOrderItemPAttribute', 'ObligationToBuyTCByAmount', 'POTCBlanket', 'POTCIndividual', 'PriceTCMasterCatalogWithFiltering', 'ReturnTCReturnCharge', 'PriceTCCustomPriceList') AND T1.TERMCOND_ID = ?";
	/**
	 * Same as _loadString with FOR UPDATE added. In SQL this asks the database to lock the
	 * selected row until the transaction ends.
	 */
	private static final String _loadForUpdateString =
	"SELECT T1.MANDATORY, T1.CHANGEABLE, T1.TERMCOND_ID, T1.SEQUENCE, T1.TRADING_ID, T1.TIMECREATED, T1.TIMEUPDATED, T1.TCSUBTYPE_ID, T1.INTEGERFIELD1, T1.STRINGFIELD2, T1.DECIMALFIELD1, T1.BIGINTFIELD1, T1.FLOATFIELD1, T1.STRINGFIELD1, T1.TIMEFIELD1, T1.INTEGERFIELD2, T1.BIGINTFIELD2, T1.INTEGERFIELD3 FROM TERMCOND  T1" +
    " WHERE T1.TCSUBTYPE_ID IN ('POTCLimited', 'ShippingTCShippingCharge', 'ReturnTCRefundPaymentMethod', 'InvoiceTC', 'FulfillmentTC', 'PaymentTC', 'DisplayCustomizationTC', 'ProductSetTCCustomInclusion', 'ReferralInterfaceTC', 'ProductSetTCCustomExclusion', 'ShippingTCShippingMode', 'OrderTCOrderComment', 'ProductSetTCInclusion', 'ProductSetTCExclusion', 'PriceTCPriceListWithSelectiveAdjustment', 'TermCondition', 'ShippingTCShipToAddress', 'PriceTCPriceListWithOptionalAdjustment', 'RightToBuyTCByAmount', 'OrderApprovalTC', 'PriceTCMasterCatalogWithOptionalAdjustment', 'OrderTCOrderItemPAttribute', 'ObligationToBuyTCByAmount', 'POTCBlanket', 'POTCIndividual', 'PriceTCMasterCatalogWithFiltering', 'ReturnTCReturnCharge', 'PriceTCCustomPriceList') AND T1.TERMCOND_ID = ? FOR UPDATE";

	/**
	 * Picks the locking or non-locking SELECT, binds the key, and requires at least one row. If
	 * there is none, ObjectNotFoundException is thrown before hydrate runs; if there are several,
	 * only the first is read.
	 */
	public void load(EntityBean bean, Object pkey, boolean forUpdate)
	throws Exception
	{
	    TermConditionBean b=(TermConditionBean) bean;
        TermConditionKey pk = (TermConditionKey) pkey;
        ResultSet rs = null;

		String loadString = forUpdate ? _loadForUpdateString : _loadString;
		PreparedStatement pstmtTemp = getPreparedStatement(loadString);
		try {
			if (pk.referenceNumber == null) {
			    pstmtTemp.setNull(1, Types.BIGINT);
            
			} else {
                pstmtTemp.setLong(1, pk.referenceNumber.longValue());
			}

		    rs = pstmtTemp.executeQuery();
		    
			if (!rs.next()) {
				throw new ObjectNotFoundException();
			}
			
		    hydrate(bean, rs, pkey);
		} finally {
            // rs stays null if executeQuery throws, so the check avoids a second exception in
            // finally. The result set is closed before its statement is returned.
            if (rs != null)
		        rs.close();
		        
		    returnPreparedStatement(pstmtTemp);
		}
	}
	
	/**
	 * Re-reads the bean's current row by wrapping its referenceNumber in a new key and reusing
	 * load. A row that has been deleted therefore surfaces as ObjectNotFoundException.
	 */
	public void refresh(EntityBean bean, boolean forUpdate)
	throws Exception
	{
	    TermConditionBean b=(TermConditionBean) bean;
	
    	TermConditionKey pk = new TermConditionKey();
    	pk.referenceNumber = b.referenceNumber;

		load(b, pk, forUpdate);
	}		
	
	/**
	 * The seven SET values take parameters 1 to 7, and the WHERE key takes parameter 8.
	 */
	private static final String _storeString =
	"UPDATE TERMCOND  SET MANDATORY = ?, CHANGEABLE = ?, SEQUENCE = ?, TRADING_ID = ?, TIMECREATED = ?, TIMEUPDATED = ?, TCSUBTYPE_ID = ? WHERE TERMCOND_ID = ?";
    	
	/**
	 * Writes every mapped field back to the row whose TERMCOND_ID equals the bean's
	 * referenceNumber. Null fields are written as SQL NULL, so a bean with a null tcSequence
	 * clears SEQUENCE in the row.
	 */
	public void store(EntityBean bean)
	throws Exception
	{
	    TermConditionBean b=(TermConditionBean) bean;
    	
    	TermConditionKey pk = new TermConditionKey();
    	pk.referenceNumber = b.referenceNumber;
    	
		PreparedStatement pstmtTemp = getPreparedStatement(_storeString);
		try {

			if (pk.referenceNumber == null) {
				pstmtTemp.setNull(8, Types.BIGINT);
            
			} else {
				pstmtTemp.setLong(8, pk.referenceNumber.longValue());
			}

			if (b.mandatoryFlag == null) {
			    pstmtTemp.setNull(1, Types.INTEGER);
			
			} else {
                pstmtTemp.setInt(1, b.mandatoryFlag.intValue());
            }

			if (b.changeableFlag == null) {
				pstmtTemp.setNull(2, Types.INTEGER);
			
			} else {
                pstmtTemp.setInt(2, b.changeableFlag.intValue());
            }
            
            if (b.tcSequence == null) {
                pstmtTemp.setNull(3, Types.INTEGER);
			
			} else {
			    pstmtTemp.setInt(3, b.tcSequence.intValue());
			}
            
            if (b.tradingId == null) {
                pstmtTemp.setNull(4, Types.BIGINT);
            
            } else {
                pstmtTemp.setLong(4, b.tradingId.longValue());
			}

			if (b.timeCreated == null) {
                pstmtTemp.setNull(5, Types.TIMESTAMP);
            
            } else {
                pstmtTemp.setTimestamp(5, b.timeCreated);
            }

			if (b.timeUpdated == null) {
                pstmtTemp.setNull(6, Types.TIMESTAMP);
            
            } else {
                pstmtTemp.setTimestamp(6, b.timeUpdated);
            }
            // Like _create, this always sets TCSUBTYPE_ID to TermCondition on update.
            pstmtTemp.setString(7, "TermCondition");

			pstmtTemp.executeUpdate();
		} finally {
		    returnPreparedStatement(pstmtTemp);
		}
	}
    	
	
	private static final String _removeString =
	"DELETE FROM TERMCOND  WHERE TERMCOND_ID = ?";
    	
	/**
	 * Deletes by the bean's referenceNumber. A null key is bound as NULL, and in SQL TERMCOND_ID =
	 * NULL matches no row.
	 */
	public void remove(EntityBean bean)
	throws Exception
	{
	    TermConditionBean b=(TermConditionBean) bean;
    	
    	TermConditionKey pk = new TermConditionKey();
        	pk.referenceNumber = b.referenceNumber;
    	
		PreparedStatement pstmtTemp = getPreparedStatement(_removeString);
		try {
				
        	if (pk.referenceNumber == null) {
        		pstmtTemp.setNull(1, Types.BIGINT);
        
        	} else {
			    pstmtTemp.setLong(1, pk.referenceNumber.longValue());
			}
				
			pstmtTemp.executeUpdate();
		} finally {
		    returnPreparedStatement(pstmtTemp);
		}
	}
	
    /**
     * Builds a key from column 3 (TERMCOND_ID) of the current row. A null ResultSet gives null,
     * and an SQL NULL id gives a key whose referenceNumber is null.
     */
    public Object getPrimaryKey(Object data) throws Exception
	{
	    TermConditionKey sp = new TermConditionKey();
	    ResultSet rs = (ResultSet) data;
	    if (rs != null)
	    {
	    	long l;

			l = rs.getLong(3);
			sp.referenceNumber = rs.wasNull() ? null : new Long(l);

		return sp;
	    }
	    else
	    {
	      return null;
	    }
	}

	/**
	 * Turns the current row into an EJB object according to its TCSUBTYPE_ID. TermCondition rows
	 * go to this persister's own home, and each known subtype goes to the home of the same name
	 * through super.home.getBean, along with the key and the row.
	 */
	public EJBObject getBean(Object data) throws Exception
	{
		EJBObject ejbObject = null;
		ResultSet rs = (ResultSet) data;
		
		// Retrieve the discriminator value to determine which containment hierarchy we're dealing with
		String discriminator = rs.getString(8).trim();
		
		// The subtype names checked below, together with TermCondition, are the same 28 values
		// that every finder query's IN filter admits.
		if( discriminator.equals("TermCondition") ) // The row belongs to this class itself
		{
			ejbObject = super.getBean(data);
		}
		else	// The discriminator is a subclass of this class 
				// so look for a more specific bean home to obtain the bean... 
		{
			String childHomeName = null;
					
			if(discriminator.equals("DisplayCustomizationTC"))
			{
				childHomeName = "DisplayCustomizationTC";
			}
			else if(discriminator.equals("FulfillmentTC"))
			{
				childHomeName = "FulfillmentTC";
			}
			else if(discriminator.equals("InvoiceTC"))
			{
				childHomeName = "InvoiceTC";
			}
			else if(discriminator.equals("ObligationToBuyTCByAmount"))
			{
				childHomeName = "ObligationToBuyTCByAmount";
			}
			else if(discriminator.equals("OrderApprovalTC"))
			{
				childHomeName = "OrderApprovalTC";
			}
			else if(discriminator.equals("OrderTCOrderComment"))
			{
				childHomeName = "OrderTCOrderComment";
			}
			else if(discriminator.equals("OrderTCOrderItemPAttribute"))
			{
				childHomeName = "OrderTCOrderItemPAttribute";
			}
			else if(discriminator.equals("PaymentTC"))
			{
				childHomeName = "PaymentTC";
			}
			else if(discriminator.equals("POTCBlanket"))
			{
				childHomeName = "POTCBlanket";
			}
			else if(discriminator.equals("POTCIndividual"))
			{
				childHomeName = "POTCIndividual";
			}
			else if(discriminator.equals("POTCLimited"))
			{
				childHomeName = "POTCLimited";
			}
			else if(discriminator.equals("PriceTCCustomPriceList"))
			{
				childHomeName = "PriceTCCustomPriceList";
			}
			else if(discriminator.equals("PriceTCMasterCatalogWithFiltering"))
			{
				childHomeName = "PriceTCMasterCatalogWithFiltering";
			}
			else if(discriminator.equals("PriceTCMasterCatalogWithOptionalAdjustment"))
			{
				childHomeName = "PriceTCMasterCatalogWithOptionalAdjustment";
			}
			else if(discriminator.equals("PriceTCPriceListWithOptionalAdjustment"))
			{
				childHomeName = "PriceTCPriceListWithOptionalAdjustment";
			}
			else if(discriminator.equals("PriceTCPriceListWithSelectiveAdjustment"))
			{
				childHomeName = "PriceTCPriceListWithSelectiveAdjustment";
			}
			else if(discriminator.equals("ProductSetTCCustomExclusion"))
			{
				childHomeName = "ProductSetTCCustomExclusion";
			}
			else if(discriminator.equals("ProductSetTCCustomInclusion"))
			{
				childHomeName = "ProductSetTCCustomInclusion";
			}
			else if(discriminator.equals("ProductSetTCExclusion"))
			{
				childHomeName = "ProductSetTCExclusion";
			}
			else if(discriminator.equals("ProductSetTCInclusion"))
			{
				childHomeName = "ProductSetTCInclusion";
			}
			else if(discriminator.equals("ReferralInterfaceTC"))
			{
				childHomeName = "ReferralInterfaceTC";
			}
			else if(discriminator.equals("ReturnTCRefundPaymentMethod"))
			{
				childHomeName = "ReturnTCRefundPaymentMethod";
			}
			else if(discriminator.equals("ReturnTCReturnCharge"))
			{
				childHomeName = "ReturnTCReturnCharge";
			}
			else if(discriminator.equals("RightToBuyTCByAmount"))
			{
				childHomeName = "RightToBuyTCByAmount";
			}
			else if(discriminator.equals("ShippingTCShippingCharge"))
			{
				childHomeName = "ShippingTCShippingCharge";
			}
			else if(discriminator.equals("ShippingTCShippingMode"))
			{
				childHomeName = "ShippingTCShippingMode";
			}
			else if(discriminator.equals("ShippingTCShipToAddress"))
			{
				childHomeName = "ShippingTCShipToAddress";
			}
	
			// A discriminator outside the list leaves childHomeName null, so no lookup happens and
			// the failure branch below runs.
			if ( childHomeName != null )
			{
				ejbObject = super.home.getBean(childHomeName, getPrimaryKey(rs), rs);		
			}		
		}
		
		// No bean could be obtained for the discriminator: close the result set and fail
		if(ejbObject == null)
   		{
   			// Any SQLException from closing is swallowed, so the persistence exception below is
   			// the one the caller sees.
   			try
   			{
   					if(rs != null)
   			{
   					rs.close();
   					}
   			}
   			catch(SQLException e) {}
   			throw new EJSPersistenceException("Unknown or superclass discriminator value retrieved from database.");
   		}
		   				
		return ejbObject;
    }
	
	/**
	 * The shared query ends in AND with no condition after it. It is only meant to be used after
	 * getMergedPreparedStatement inserts a search condition.
	 */
	private static final String genericFindSqlString = "SELECT T1.MANDATORY, T1.CHANGEABLE, T1.TERMCOND_ID, T1.SEQUENCE, T1.TRADING_ID, T1.TIMECREATED, T1.TIMEUPDATED, T1.TCSUBTYPE_ID, T1.INTEGERFIELD1, T1.STRINGFIELD2, T1.DECIMALFIELD1, T1.BIGINTFIELD1, T1.FLOATFIELD1, T1.STRINGFIELD1, T1.TIMEFIELD1, T1.INTEGERFIELD2, T1.BIGINTFIELD2, T1.INTEGERFIELD3 FROM TERMCOND  T1 WHERE T1.TCSUBTYPE_ID IN ('POTCLimited', 'ShippingTCShippingCharge', 'ReturnTCRefundPaymentMethod', 'InvoiceTC', 'FulfillmentTC', 'PaymentTC', 'DisplayCustomizationTC', 'ProductSetTCCustomInclusion', 'ReferralInterfaceTC', 'ProductSetTCCustomExclusion', 'ShippingTCShippingMode', 'OrderTCOrderComment', 'ProductSetTCInclusion', 'ProductSetTCExclusion', 'PriceTCPriceListWithSelectiveAdjustment', 'TermCondition', 'ShippingTCShipToAddress', 'PriceTCPriceListWithOptionalAdjustment', 'RightToBuyTCByAmount', 'OrderApprovalTC', 'PriceTCMasterCatalogWithOptionalAdjustment', 'OrderTCOrderItemPAttribute', 'ObligationToBuyTCByAmount', 'POTCBlanket', 'POTCIndividual', 'PriceTCMasterCatalogWithFiltering', 'ReturnTCReturnCharge', 'PriceTCCustomPriceList') AND ";

	/**
	 * Checks the home first, and goes to the database only when the home gives no bean. Any
	 * Throwable from the home lookup is treated as not found, so that failure never stops the SQL
	 * query.
	 */
	public TermCondition findByPrimaryKey(TermConditionKey key)
	throws java.rmi.RemoteException, FinderException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		TermCondition result = null;
		EJSJDBCFinder finder = null;
		
		try
		{
			try {
				result = (TermCondition) super.home.getBean(key);
			} catch (Throwable ex) {
				result = null;
			}
		
			if (result == null)
			{
				preFind();
    		
				pstmt=getPreparedStatement
				("SELECT T1.MANDATORY, T1.CHANGEABLE, T1.TERMCOND_ID, T1.SEQUENCE, T1.TRADING_ID, T1.TIMECREATED, T1.TIMEUPDATED, T1.TCSUBTYPE_ID, T1.INTEGERFIELD1, T1.STRINGFIELD2, T1.DECIMALFIELD1, T1.BIGINTFIELD1, T1.FLOATFIELD1, T1.STRINGFIELD1, T1.TIMEFIELD1, T1.INTEGERFIELD2, T1.BIGINTFIELD2, T1.INTEGERFIELD3 " +
				"FROM TERMCOND  T1 " +					
				"WHERE T1.TCSUBTYPE_ID IN ('POTCLimited', 'ShippingTCShippingCharge', 'ReturnTCRefundPaymentMethod', 'InvoiceTC', 'FulfillmentTC', 'PaymentTC', 'DisplayCustomizationTC', 'ProductSetTCCustomInclusion', 'ReferralInterfaceTC', 'ProductSetTCCustomExclusion', 'ShippingTCShippingMode', 'OrderTCOrderComment', 'ProductSetTCInclusion', 'ProductSetTCExclusion', 'PriceTCPriceListWithSelectiveAdjustment', 'TermCondition', 'ShippingTCShipToAddress', 'PriceTCPriceListWithOptionalAdjustment', 'RightToBuyTCByAmount', 'OrderApprovalTC', 'PriceTCMasterCatalogWithOptionalAdjustment', 'OrderTCOrderItemPAttribute', 'ObligationToBuyTCByAmount', 'POTCBlanket', 'POTCIndividual', 'PriceTCMasterCatalogWithFiltering', 'ReturnTCReturnCharge', 'PriceTCCustomPriceList') AND T1.TERMCOND_ID = ?");

				if (key.referenceNumber == null) {
					pstmt.setNull(1, Types.BIGINT);
		
				} else {
					pstmt.setLong(1, key.referenceNumber.longValue());
				}
    		
				rs = pstmt.executeQuery();
    		
				finder = new EJSJDBCFinder(rs, this, pstmt);
        
				// At most one element is taken, since TERMCOND_ID identifies a single row.
				if (finder.hasMoreElements())
				{
					result = (TermCondition) finder.nextElement();
				}
			}
  		}
		catch (Exception ex)
		{
			throw new EJSPersistenceException("find failed:", ex);
  		}
  		finally
		{
            // The finder is closed here because only one element is needed. It holds the result
            // set and statement, so closing it releases both.
            if (finder != null)
    			finder.close();
		}
                
		// ObjectNotFoundException is thrown outside the try, so it reaches the caller as is
		// instead of being wrapped in EJSPersistenceException.
		if (result == null)
		{
			throw new ObjectNotFoundException();
		}

		return result;
	}
	
	/**
	 * Returns the first row for the given trading ID and sequence, and throws
	 * ObjectNotFoundException if there is none. A null argTradingId makes longValue throw inside
	 * the try, so it reaches the caller as EJSPersistenceException.
	 */
	public TermCondition findByTradingAndSequence(Long argTradingId, Integer argTCSequence)
	throws FinderException, java.rmi.RemoteException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;

		TermCondition result = null;
		EJSJDBCFinder finder = null;

		try
		{
			preFind();

			pstmt=getPreparedStatement("SELECT T1.MANDATORY, T1.CHANGEABLE, T1.TERMCOND_ID, T1.SEQUENCE, T1.TRADING_ID, T1.TIMECREATED, T1.TIMEUPDATED, T1.TCSUBTYPE_ID, T1.INTEGERFIELD1, T1.STRINGFIELD2, T1.DECIMALFIELD1, T1.BIGINTFIELD1, T1.FLOATFIELD1, T1.STRINGFIELD1, T1.TIMEFIELD1, T1.INTEGERFIELD2, T1.BIGINTFIELD2, T1.INTEGERFIELD3 FROM TERMCOND  T1" +
						" WHERE T1.TCSUBTYPE_ID IN ('POTCLimited', 'ShippingTCShippingCharge', 'ReturnTCRefundPaymentMethod', 'InvoiceTC', 'FulfillmentTC', 'PaymentTC', 'DisplayCustomizationTC', 'ProductSetTCCustomInclusion', 'ReferralInterfaceTC', 'ProductSetTCCustomExclusion', 'ShippingTCShippingMode', 'OrderTCOrderComment', 'ProductSetTCInclusion', 'ProductSetTCExclusion', 'PriceTCPriceListWithSelectiveAdjustment', 'TermCondition', 'ShippingTCShipToAddress', 'PriceTCPriceListWithOptionalAdjustment', 'RightToBuyTCByAmount', 'OrderApprovalTC', 'PriceTCMasterCatalogWithOptionalAdjustment', 'OrderTCOrderItemPAttribute', 'ObligationToBuyTCByAmount', 'POTCBlanket', 'POTCIndividual', 'PriceTCMasterCatalogWithFiltering', 'ReturnTCReturnCharge', 'PriceTCCustomPriceList') AND trading_id = ? and sequence = ?");
	
			pstmt.setLong(1, argTradingId.longValue());
			// setObject lets the Integer wrapper supply its own SQL type, instead of calling
			// intValue on it.
			pstmt.setObject(2, argTCSequence);
	
			rs=pstmt.executeQuery();
	
			finder = new EJSJDBCFinder(rs, this, pstmt);
			
			if(finder.hasMoreElements())
			{
				result = (TermCondition)finder.nextElement();
			}
		}
		catch(Exception ex)
		{
			throw new EJSPersistenceException("find failed:", ex);
		}
		finally
		{
			if(finder!=null)
			{ 
				finder.close();
			}
		}

		if(result == null)
		{
			throw new ObjectNotFoundException();
		}

		return result;
	}
	
	/**
	 * Takes its statement from the finder object rather than from SQL in this class. The finder
	 * returned keeps the open result set and statement, and this method does not close them; that
	 * is left to whoever reads the finder.
	 */
	public EJSFinder findByTradingAndTCTypeWithoutTCParticipant(Long argTradingId, String argTCType)
	throws FinderException, java.rmi.RemoteException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		EJSFinder result = null;

		try
		{
			preFind();

			pstmt = getFinderObject().findByTradingAndTCTypeWithoutTCParticipant(argTradingId, argTCType);
						
			rs=pstmt.executeQuery();

			result = new EJSJDBCFinder(rs, this, pstmt);
		}
		catch (Exception ex)
		{
			throw new EJSPersistenceException("find failed:", ex);
		}

		return result;
	}

	/**
	 * Returns every admitted row for one trading ID as an open finder. Unlike the single-result
	 * finders, it does not close the finder here.
	 */
	public EJSFinder findByTrading(Long argTradingId)
	throws FinderException, java.rmi.RemoteException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		EJSFinder result = null;

		try
		{
			preFind();

			pstmt=getPreparedStatement("SELECT T1.MANDATORY, T1.CHANGEABLE, T1.TERMCOND_ID, T1.SEQUENCE, T1.TRADING_ID, T1.TIMECREATED, T1.TIMEUPDATED, T1.TCSUBTYPE_ID, T1.INTEGERFIELD1, T1.STRINGFIELD2, T1.DECIMALFIELD1, T1.BIGINTFIELD1, T1.FLOATFIELD1, T1.STRINGFIELD1, T1.TIMEFIELD1, T1.INTEGERFIELD2, T1.BIGINTFIELD2, T1.INTEGERFIELD3 FROM TERMCOND  T1" +
						" WHERE T1.TCSUBTYPE_ID IN ('POTCLimited', 'ShippingTCShippingCharge', 'ReturnTCRefundPaymentMethod', 'InvoiceTC', 'FulfillmentTC', 'PaymentTC', 'DisplayCustomizationTC', 'ProductSetTCCustomInclusion', 'ReferralInterfaceTC', 'ProductSetTCCustomExclusion', 'ShippingTCShippingMode', 'OrderTCOrderComment', 'ProductSetTCInclusion', 'ProductSetTCExclusion', 'PriceTCPriceListWithSelectiveAdjustment', 'TermCondition', 'ShippingTCShipToAddress', 'PriceTCPriceListWithOptionalAdjustment', 'RightToBuyTCByAmount', 'OrderApprovalTC', 'PriceTCMasterCatalogWithOptionalAdjustment', 'OrderTCOrderItemPAttribute', 'ObligationToBuyTCByAmount', 'POTCBlanket', 'POTCIndividual', 'PriceTCMasterCatalogWithFiltering', 'ReturnTCReturnCharge', 'PriceTCCustomPriceList') AND trading_id = ?");

			// argTradingId must be non-null. Otherwise longValue throws, and the error comes back
			// wrapped as find failed.
			pstmt.setLong(1, argTradingId.longValue());

			rs=pstmt.executeQuery();

			result = new EJSJDBCFinder(rs, this, pstmt);
		}
		catch(Exception ex)
		{
			throw new EJSPersistenceException("find failed:", ex);
		}

		return result;
	}

	public EJSFinder findByTradingAndTCSubTypeWithoutTCParticipant(Long argTradingId, String argTCSubType)
	throws FinderException, java.rmi.RemoteException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		EJSFinder result = null;

		try
		{
			preFind();

			pstmt = getFinderObject().findByTradingAndTCSubTypeWithoutTCParticipant(argTradingId, argTCSubType);

			rs=pstmt.executeQuery();

			result = new EJSJDBCFinder(rs, this, pstmt);
		}
		catch(Exception ex)
		{
			throw new EJSPersistenceException("find failed:", ex);
		}

		return result;
	}
	
	public EJSFinder findByTradingForBuyer(Long argTradingId, Long argMemberId)
	throws FinderException, java.rmi.RemoteException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		EJSFinder result = null;

		try
		{
			preFind();

			pstmt = getFinderObject().findByTradingForBuyer(argTradingId, argMemberId);

			rs=pstmt.executeQuery();

			result = new EJSJDBCFinder(rs, this, pstmt);
		}
		catch(Exception ex)
		{
			throw new EJSPersistenceException("find failed:", ex);
		}

		return result;
	}
	
	/**
	 * Matches rows with both the given trading ID and the given subtype. A null subtype is bound
	 * as NULL, and TCSUBTYPE_ID = NULL matches no row, so the finder is empty.
	 */
	public EJSFinder findByTradingAndTCSubType(Long argTradingId, String argTCSubType)
	throws FinderException, java.rmi.RemoteException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		EJSFinder result = null;

		try
		{
			preFind();

			pstmt=getPreparedStatement("SELECT T1.MANDATORY, T1.CHANGEABLE, T1.TERMCOND_ID, T1.SEQUENCE, T1.TRADING_ID, T1.TIMECREATED, T1.TIMEUPDATED, T1.TCSUBTYPE_ID, T1.INTEGERFIELD1, T1.STRINGFIELD2, T1.DECIMALFIELD1, T1.BIGINTFIELD1, T1.FLOATFIELD1, T1.STRINGFIELD1, T1.TIMEFIELD1, T1.INTEGERFIELD2, T1.BIGINTFIELD2, T1.INTEGERFIELD3 FROM TERMCOND  T1" +
				" WHERE T1.TCSUBTYPE_ID IN ('POTCLimited', 'ShippingTCShippingCharge', 'ReturnTCRefundPaymentMethod', 'InvoiceTC', 'FulfillmentTC', 'PaymentTC', 'DisplayCustomizationTC', 'ProductSetTCCustomInclusion', 'ReferralInterfaceTC', 'ProductSetTCCustomExclusion', 'ShippingTCShippingMode', 'OrderTCOrderComment', 'ProductSetTCInclusion', 'ProductSetTCExclusion', 'PriceTCPriceListWithSelectiveAdjustment', 'TermCondition', 'ShippingTCShipToAddress', 'PriceTCPriceListWithOptionalAdjustment', 'RightToBuyTCByAmount', 'OrderApprovalTC', 'PriceTCMasterCatalogWithOptionalAdjustment', 'OrderTCOrderItemPAttribute', 'ObligationToBuyTCByAmount', 'POTCBlanket', 'POTCIndividual', 'PriceTCMasterCatalogWithFiltering', 'ReturnTCReturnCharge', 'PriceTCCustomPriceList') AND trading_id = ? and tcsubtype_id = ?");

			pstmt.setLong(1, argTradingId.longValue());

			if (argTCSubType == null) {
				pstmt.setNull(2, Types.VARCHAR);
			} else {
				pstmt.setString(2, argTCSubType);
			}
    		
			rs=pstmt.executeQuery();

			result = new EJSJDBCFinder(rs, this, pstmt);
		}
		catch(Exception ex)
		{
			throw new EJSPersistenceException("find failed:", ex);
		}

		return result;
	}
	
	/**
	 * Keeps the rows of this trading ID whose TERMCOND_ID appears in PARTICIPNT rows that have a
	 * term-condition ID but no trading ID.
	 */
	public EJSFinder findAllTCWithTCLevelParticipantByTrading(Long argTradingId) throws FinderException, RemoteException
	{
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        EJSFinder result = null;

        try
        {
            preFind();

            pstmt=getPreparedStatement("SELECT T1.MANDATORY, T1.CHANGEABLE, T1.TERMCOND_ID, T1.SEQUENCE, T1.TRADING_ID, T1.TIMECREATED, T1.TIMEUPDATED, T1.TCSUBTYPE_ID, T1.INTEGERFIELD1, T1.STRINGFIELD2, T1.DECIMALFIELD1, T1.BIGINTFIELD1, T1.FLOATFIELD1, T1.STRINGFIELD1, T1.TIMEFIELD1, T1.INTEGERFIELD2, T1.BIGINTFIELD2, T1.INTEGERFIELD3 FROM TERMCOND  T1" +
              			" WHERE T1.TCSUBTYPE_ID IN ('POTCLimited', 'ShippingTCShippingCharge', 'ReturnTCRefundPaymentMethod', 'InvoiceTC', 'FulfillmentTC', 'PaymentTC', 'DisplayCustomizationTC', 'ProductSetTCCustomInclusion', 'ReferralInterfaceTC', 'ProductSetTCCustomExclusion', 'ShippingTCShippingMode', 'OrderTCOrderComment', 'ProductSetTCInclusion', 'ProductSetTCExclusion', 'PriceTCPriceListWithSelectiveAdjustment', 'TermCondition', 'ShippingTCShipToAddress', 'PriceTCPriceListWithOptionalAdjustment', 'RightToBuyTCByAmount', 'OrderApprovalTC', 'PriceTCMasterCatalogWithOptionalAdjustment', 'OrderTCOrderItemPAttribute', 'ObligationToBuyTCByAmount', 'POTCBlanket', 'POTCIndividual', 'PriceTCMasterCatalogWithFiltering', 'ReturnTCReturnCharge', 'PriceTCCustomPriceList') AND trading_id=? and (termcond_id in (select termcond_id from participnt where "
                                    + "trading_id is null and termcond_id is not null))");
            pstmt.setLong(1, argTradingId.longValue());
            
            rs = pstmt.executeQuery();
            
            result = new EJSJDBCFinder(rs, this, pstmt);
        }
        catch (Exception ex)
        {
            throw new EJSPersistenceException("find failed:", ex); //$NON-NLS-1$
        }

        return result;
    }
    
	public EJSFinder findByTradingAndTCSubTypeForBuyer(Long argTradingId, String argTCSubType, Long argMemberId)
	throws FinderException, java.rmi.RemoteException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		EJSFinder result = null;

		try
		{
			preFind();

			pstmt = getFinderObject().findByTradingAndTCSubTypeForBuyer(argTradingId, argTCSubType, argMemberId);
						
			rs=pstmt.executeQuery();

			result = new EJSJDBCFinder(rs, this, pstmt);
		}
		catch(Exception ex)
		{
			throw new EJSPersistenceException("find failed:", ex);
		}

		return result;
	}
	
	/**
	 * Widens from subtype to type through a subquery. It keeps rows whose TCSUBTYPE_ID belongs to
	 * any TCSUBTYPE row with the given TCTYPE_ID.
	 */
	public EJSFinder findByTradingAndTCType(Long argTradingId, String argTCType)
	throws FinderException, java.rmi.RemoteException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		EJSFinder result = null;

		try
		{
			preFind();

			pstmt=getPreparedStatement("SELECT T1.MANDATORY, T1.CHANGEABLE, T1.TERMCOND_ID, T1.SEQUENCE, T1.TRADING_ID, T1.TIMECREATED, T1.TIMEUPDATED, T1.TCSUBTYPE_ID, T1.INTEGERFIELD1, T1.STRINGFIELD2, T1.DECIMALFIELD1, T1.BIGINTFIELD1, T1.FLOATFIELD1, T1.STRINGFIELD1, T1.TIMEFIELD1, T1.INTEGERFIELD2, T1.BIGINTFIELD2, T1.INTEGERFIELD3 FROM TERMCOND  T1" +
				" WHERE T1.TCSUBTYPE_ID IN ('POTCLimited', 'ShippingTCShippingCharge', 'ReturnTCRefundPaymentMethod', 'InvoiceTC', 'FulfillmentTC', 'PaymentTC', 'DisplayCustomizationTC', 'ProductSetTCCustomInclusion', 'ReferralInterfaceTC', 'ProductSetTCCustomExclusion', 'ShippingTCShippingMode', 'OrderTCOrderComment', 'ProductSetTCInclusion', 'ProductSetTCExclusion', 'PriceTCPriceListWithSelectiveAdjustment', 'TermCondition', 'ShippingTCShipToAddress', 'PriceTCPriceListWithOptionalAdjustment', 'RightToBuyTCByAmount', 'OrderApprovalTC', 'PriceTCMasterCatalogWithOptionalAdjustment', 'OrderTCOrderItemPAttribute', 'ObligationToBuyTCByAmount', 'POTCBlanket', 'POTCIndividual', 'PriceTCMasterCatalogWithFiltering', 'ReturnTCReturnCharge', 'PriceTCCustomPriceList') AND trading_id = ? and tcsubtype_id in (select tcsubtype_id from tcsubtype where tctype_id = ?)");

			pstmt.setLong(1, argTradingId.longValue());

			if (argTCType == null) {
				pstmt.setNull(2, Types.VARCHAR);
			} else {
				pstmt.setString(2, argTCType);
			}			

			rs=pstmt.executeQuery();

			result = new EJSJDBCFinder(rs, this, pstmt);
		}
		catch(Exception ex)
		{
			throw new EJSPersistenceException("find failed:", ex);
		}

		return result;
	}
	
	public EJSFinder findByTradingAndTCTypeForBuyer(Long argTradingId, String argTCType, Long argMemberId)
	throws FinderException, java.rmi.RemoteException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		EJSFinder result = null;

		try
		{
			preFind();

			pstmt = getFinderObject().findByTradingAndTCTypeForBuyer(argTradingId, argTCType, argMemberId);
						
			rs=pstmt.executeQuery();

			result = new EJSJDBCFinder(rs, this, pstmt);
		}
		catch(Exception ex)
		{
			throw new EJSPersistenceException("find failed:", ex);
		}

		return result;
	}


	/**
	 * Character offsets into genericFindSqlString where a caller's search condition is spliced in.
	 * There is one offset, so getMergedWhereCount reports 1.
	 */
	private static final int[] genericFindInsertPoints = new int[] {  1071  };

	/**
	 * Merge the given WHERE clause into the generic finder SQL statement.
	 */
	public PreparedStatement getMergedPreparedStatement(String searchCondition) throws Exception {
		// Each offset receives a copy of searchCondition through StringBuffer.insert. The merged
		// text is then prepared as is, so it must be valid SQL at that position.
		StringBuffer sb = new StringBuffer(genericFindSqlString);
		for (int i=0; i<genericFindInsertPoints.length; i++) {
			sb.insert(genericFindInsertPoints[i], searchCondition);
		}
		return super.getPreparedStatement(sb.toString());
	}
	public int getMergedWhereCount() {
		return genericFindInsertPoints.length;
	}
	public String getGenericFindSqlString() {
		return genericFindSqlString;
	}
	public int[]  getGenericFindInsertPoints() {
		return genericFindInsertPoints;
	}

	/**
	 * Cached on first use by getFinderObject, then reused by the finders that delegate statement
	 * building.
	 */
	private TermConditionBeanFinderObject finderObject = null;

	/**
	 * Creates the finder object and calls setPersister on it before storing it in the field, so
	 * every caller gets one that already points at this persister.
	 */
	public TermConditionBeanFinderObject getFinderObject() {
		if (finderObject == null) {
			TermConditionBeanFinderObject temp_finderObject = new TermConditionBeanFinderObject();
			temp_finderObject.setPersister(this);
			finderObject = temp_finderObject;
			return finderObject;
		} else {
			return finderObject;
		}
	}

}
