/*
 * Gathers, at construction, the product sets that each given trading agreement's terms include or
 * exclude into two lists, which isFilterEnabled and the two array getters then read. Each getter
 * call returns a new array.
 */
package com.ibm.commerce.productset.commands.util;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;

import java.sql.SQLException;
import java.util.Vector;

/**
 * The product sets that trading agreements include and exclude: those their ProductSetTCInclusion
 * and ProductSetTCExclusion terms name in BIGINTFIELD1.
 */
public class ProductSetEntitlementHelper {

	private static final String INCLUSION = "ProductSetTCInclusion";
	private static final String EXCLUSION = "ProductSetTCExclusion";

	private final Vector<Long> inclusions = new Vector<Long>();
	private final Vector<Long> exclusions = new Vector<Long>();

	/**
	 * Runs one query per agreement; an empty array leaves both lists empty, so the filter stays
	 * off. A row whose subtype is not the inclusion name goes to exclusions, and the IN (?, ?)
	 * condition limits those rows to the exclusion subtype. A set named by two agreements is
	 * listed twice.
	 */
	public ProductSetEntitlementHelper(TradingAgreementAccessBean[] agreements, Long memberId) throws SQLException {
		for (int i = 0; i < agreements.length; i++) {
			for (Vector<Object> row : new ServerJDBCHelperAccessBean().executeQuery(
					"SELECT TCSUBTYPE_ID, BIGINTFIELD1 FROM TERMCOND WHERE TRADING_ID = ? AND TCSUBTYPE_ID IN (?, ?)",
					agreements[i].getTradingId(), INCLUSION, EXCLUSION)) {
				(INCLUSION.equals(row.get(0)) ? inclusions : exclusions).add((Long) row.get(1));
			}
		}
	}

	/**
	 * True when the agreements include or exclude any product set.
	 */
	public boolean isFilterEnabled() {
		return !inclusions.isEmpty() || !exclusions.isEmpty();
	}

	public Long[] getInclusionProductSetsOfContracts() {
		return inclusions.toArray(new Long[0]);
	}

	public Long[] getExclusionProductSetsOfContracts() {
		return exclusions.toArray(new Long[0]);
	}
}
