/*
 * Renders an HTML panel where a tools user picks the customer organization for an account. The
 * service method reads the CommandContext from the request and loads the store, its owning member
 * and the contract resource bundle. It then writes a page whose script either restores an
 * AccountCustomerModel kept in parent.parent from an earlier visit or creates new customer and
 * representative models. While writing loadOrgData it lists candidate organizations: members of
 * the store owner's RegisteredCustomers group, or else the business organization list. It emits an
 * option for each candidate that is neither the store owner nor the customer of an existing
 * account, active or marked for delete.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.command.CommandFactory;
import com.ibm.commerce.common.beans.StoreEntityDataBean;
import com.ibm.commerce.tools.contract.beans.AccountDataBean;
import com.ibm.commerce.tools.contract.beans.AccountListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.user.beans.OrganizationDataBean;
import com.ibm.commerce.user.objects.MemberGroupAccessBean;
import com.ibm.commerce.user.objects.MemberGroupMemberAccessBean;
import com.ibm.commerce.usermanagement.commands.ListBusinessOrgEntityCmd;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

public class _AccountCustomerOrganizationPanel extends HttpJspBase {


    /**
     * Printed unchanged inside the head element; being empty, it adds nothing to the output.
     */
    static final String fHeader = "";


    /**
     * Static, so it is shared by every instance of the page; the double check below lets
     * _jspx_init run once without locking on every request.
     */
    static private boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	JspFactory factory = null;
	PageContext pageContext = null;
	JspWriter out = null;
	JspWriter _jspx_out = null;




	try {
	    if (!_jspx_inited) {
	        synchronized (this) {
	            if (!_jspx_inited) {
	                _jspx_init();
	                _jspx_inited = true;
	            }
	        }
	    }
	    factory = JspFactory.getDefaultFactory();
	    // Set before the page context is built; a later setContentType call replaces it with
	    // UTF-8, which is possible because the 8192-byte buffer has not yet been flushed.
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // No error page URL, no session, an 8192-byte buffer and auto-flush on.
	    pageContext = factory.getPageContext(this, request, response,
	    			"", false, 8192, true);
	    out = pageContext.getOut();
	    _jspx_out = out;

      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n  ===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 // The no-cache headers and the Expires value of 0 make the browser fetch the panel again each
 // time instead of showing a stale organization list.
 response.setContentType("text/html;charset=UTF-8"); 
      out.write("\r\n");
 response.setHeader("Pragma", "No-cache"); 
      out.write("\r\n");
 response.setDateHeader("Expires", 0); 
      out.write("\r\n");
 response.setHeader("Cache-Control", "no-cache"); 
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--==========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2002\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n===========================================================================-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n\r\n");

	 	
	 	// The command context must be placed on the request as an attribute before this page runs;
	 	// without it the page prints a note and returns, and the finally block still releases the
	 	// page context.
	 	CommandContext fCmdContext = (CommandContext)request.getAttribute("CommandContext");
	 	if (fCmdContext == null) {
	 	   out.println("CommandContext is null");
	 	   return;
	    }
	 	fCmdContext.getLanguageId().toString();
	 	Integer storeId = fCmdContext.getStoreId();
	 	Locale fLocale = fCmdContext.getLocale();

        // get the store from the database
        StoreEntityDataBean fStore = new StoreEntityDataBean();
        fStore.setDataBeanKeyStoreEntityId(storeId.toString());
        DataBeanManager.activate(fStore, request);

        // The member that owns the store; it becomes the representative organization in the script
        // and is kept out of the customer list.
        String memberId = fStore.getMemberId().toString();
        fStore.getIdentifier().toString();
	 	   
	 	 // Acquire the contract resource bundle for the locale
    	 Hashtable fRbTable = ResourceDirectory.lookup("contract.contractRB", fLocale);
         if (fRbTable == null) out.println("Contracts resources bundle is null");
         
         boolean isNewAccount = false;
         boolean isCustomerIdSet = false;
         boolean isForContractCreation = false;
   
         String arg = null;
         // Each request property is read in its own try block, so a missing or malformed parameter
         // only leaves that flag at its default of false.
         try {
            arg = fCmdContext.getRequestProperties().getString("contractId");
            if (arg != null && arg.length() > 0) {
               isForContractCreation = true;
            }
         } catch (Exception e) {}
         
         try {
            arg = fCmdContext.getRequestProperties().getString("accountId");
            if (arg != null && arg.length() > 0) {
               isCustomerIdSet = true;
            }
         } catch (Exception e) {}
         
         try {
            isNewAccount = fCmdContext.getRequestProperties().getBoolean("accountEdit");
         } catch (Exception e) {}

      out.write("\r\n\r\n\r\n");
      out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n ");
 out.print(fHeader); 
      out.write("\r\n <style type='text/css'>\r\n .selectWidth {width: 200px;}\r\n\r\n</style>\r\n <link rel=\"stylesheet\" href=\"");
      out.print( UIUtil.getCSSFile(fLocale) );
      out.write("\" type=\"text/css\">\r\n\r\n <title>");
      out.print(fRbTable.get("accountCustomerOrganizationDisplay"));
      // The emitted loadPanelData checks the AccountCustomerModelLoaded key: if it is present it
      // reloads the list, reselects the saved organization and contact, and shows any pending
      // required-field alert. If it is absent it builds new customer and representative models and
      // stores them in parent.parent.
      out.write("</title>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Util.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/FieldEntryUtil.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/Vector.js\">\r\n</script>\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/common/ConvertToXML.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\" SRC=\"/wcs/javascript/tools/contract/Account.js\">\r\n</script>\r\n\r\n <script LANGUAGE=\"JavaScript\">\r\n\r\n  // This function detect if the panel has been load before\r\n  function loadPanelData() {\r\n\r\n    if (parent.parent.get) {\r\n   var hereBefore = parent.parent.get(\"AccountCustomerModelLoaded\", null);\r\n   if (hereBefore != null) {\r\n      loadOrgData();\r\n\r\n      // have been to this page before - load from the model\r\n            var o = parent.parent.get(\"AccountCustomerModel\", null);\r\n      if (o != null) {\r\n        organizationChange(o.org);\r\n        parent.contactSelectionBody.location.replace(\"AccountCustomerContactSelectionPanelView?OrgId=\" + o.org + \"&ContactId=\" + o.contact);\r\n\r\n        // handle error messages back from the validate page\r\n           if (parent.parent.get(\"accountCustomerOrgRequired\", false)) {\r\n               parent.parent.remove(\"accountCustomerOrgRequired\");\r\n               alertDialog(\"");
      // Passed through UIUtil.toJavaScript because the message lands inside a double-quoted script
      // string.
      out.print(UIUtil.toJavaScript((String)fRbTable.get("accountCustomerOrgRequired")));
      out.write("\");\r\n           }\r\n           else if (parent.parent.get(\"accountCustomerContactRequired\", false)) {\r\n               parent.parent.remove(\"accountCustomerContactRequired\");\r\n               alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)fRbTable.get("accountCustomerContactRequired")));
      out.write("\");\r\n           }\r\n         }\r\n        } else {\r\n         // load AccountCommonDataModel\r\n         parent.loadCommonDataModel();\r\n\r\n      // this is the first time on this page - create the customer model\r\n         var acm = new AccountCustomerModel();\r\n         parent.parent.put(\"AccountCustomerModel\", acm);\r\n         parent.parent.put(\"AccountCustomerModelLoaded\", true);\r\n\r\n      // this is the first time on this page - create the representative model\r\n      var arm = new AccountRepresentativeModel();\r\n         parent.parent.put(\"AccountRepresentativeModel\", arm);\r\n         arm.org = \"");
      // The store owner's member id is written into the representative model's org field as a
      // quoted script value.
      out.print( memberId );
      out.write("\";\r\n         ");

         	  // Any failure while reading the distinguished name skips the arm.orgDN line
         	  // entirely, so the rest of the script is still written and the page still renders.
         	  try {
         	     OrganizationDataBean this_com_ibm_commerce_user_beans_OrganizationDataBean = new  OrganizationDataBean();
         	       this_com_ibm_commerce_user_beans_OrganizationDataBean.setDataBeanKeyMemberId(memberId);
         	       DataBeanManager.activate(this_com_ibm_commerce_user_beans_OrganizationDataBean, request);
				 String distinguishedName = this_com_ibm_commerce_user_beans_OrganizationDataBean.getDistinguishedName().trim();
         	  

      out.write("\r\n         arm.orgDN = \"");
      out.print(UIUtil.toJavaScript(distinguishedName));
      out.write("\";\r\n      ");

         	  } catch (Exception e) {}

      // On a first visit the script calls checkForUpdate with both new models, fills the list,
      // then points the contact frame at the model's initial organization and contact.
      out.write("\r\n\r\n      parent.checkForUpdate(acm, arm);\r\n         loadOrgData();\r\n      parent.contactSelectionBody.location.replace(\"AccountCustomerContactSelectionPanelView?OrgId=\" + acm.initialOrg + \"&ContactId=\" + acm.initialContact);\r\n\r\n   }\r\n    }\r\n\r\n    // handle error messages back from the validate page\r\n    if (parent.parent.get(\"accountExists\", false)) {\r\n      parent.parent.remove(\"accountExists\");\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)fRbTable.get("accountExists")));
      out.write("\");\r\n    }\r\n    else if (parent.parent.get(\"accountMarkForDelete\", false)) {\r\n      parent.parent.remove(\"accountMarkForDelete\");\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)fRbTable.get("accountMarkedForDeleteError")));
      out.write("\");\r\n    }\r\n    else if (parent.parent.get(\"accountHasBeenChanged\", false)) {\r\n      parent.parent.remove(\"accountHasBeenChanged\");\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)fRbTable.get("accountChanged")));
      out.write("\");\r\n    }\r\n    else if (parent.parent.get(\"accountGenericError\", false)) {\r\n      parent.parent.remove(\"accountGenericError\");\r\n      alertDialog(\"");
      out.print(UIUtil.toJavaScript((String)fRbTable.get("accountNotSaved")));
      out.write("\");\r\n    }\r\n\r\n  }\r\n\r\n  // This function loads up all the organization data\r\n  function loadOrgData() {\r\n    with(self.document.orgForm) {\r\n      var acm = parent.parent.get(\"AccountCustomerModel\", null);\r\n      var count = 0;\r\n      if (acm != null) {\r\n      OrgName.options[count] = new Option(\"");
      // Option 0 is the placeholder with an empty value; count starts at 0 and is raised before
      // each organization is written, so organizations fill options 1 to n with no gaps.
      out.print(UIUtil.toJavaScript((String) fRbTable.get("GeneralPleaseSpecify")));
      out.write("\", \"\", false, false);\r\n      ");

			
      	 	// Counts of active and marked-for-delete accounts; they stay 0 when a list is null, so
      	 	// the search loops below do not run.
      	 	int length = 0;
      	 	int len = 0;
      	 	
			AccountListDataBean fListBean = new AccountListDataBean();
			fListBean.setUseCursor(false);
			Long[] ownerIds = null;
      	 	
			//  Get all current accounts
    		DataBeanManager.activate(fListBean, request);
			// Both lists are checked, so an organization whose account is only marked for delete
			// is still left out of the list.
			AccountDataBean[] accounts = fListBean.getAccountList();
			AccountDataBean[] deletedAccounts = fListBean.getMarkForDeleteAccountList();
			if (accounts != null) length = accounts.length;
			if (deletedAccounts != null) len = deletedAccounts.length;
			
			// Members of the store owner's registered customer group; without that group, all business organizations
			Vector v = new Vector();
		    // Looks up the RegisteredCustomers group owned by the store owner and copies each
		    // member id of that group into ownerIds.
		    try {
				MemberGroupAccessBean fMemberGroupBean = new MemberGroupAccessBean();
				fMemberGroupBean = fMemberGroupBean.findByOwnerName(new Long(memberId),"RegisteredCustomers");
				Enumeration e = (new MemberGroupMemberAccessBean()).findAllGroupMember(fMemberGroupBean.getMbrGrpIdInEJBType());
				while (e.hasMoreElements()) {
					v.addElement(((MemberGroupMemberAccessBean)e.nextElement()).getMemberIdInEJBType());
				}
				ownerIds = new Long[v.size()];
				v.copyInto(ownerIds);
			} catch (javax.ejb.ObjectNotFoundException ex) {
				// The command is created for this store and given the same command context before
				// it runs; its result replaces the group members as the candidate list.
				ListBusinessOrgEntityCmd cmd = (ListBusinessOrgEntityCmd)CommandFactory.createCommand("com.ibm.commerce.usermanagement.commands.ListBusinessOrgEntityCmd", storeId);
				cmd.setCommandContext(fCmdContext);
				cmd.execute();
				ownerIds = cmd.getBusinessOrgEntityList();
			}
    	
    		// If neither source produced an array, no options are written beyond the placeholder.
    		if (ownerIds != null) {
			
				for (int i=0; i<ownerIds.length; i++) {
					Long ownerId1 = ownerIds[i];

      out.write("\r\n         ");

         	   // Example: with ownerIds {7000, 8001, 8002}, memberId "7000" and one active account
         	   // whose customer id is "8001", 7000 is skipped here, 8001 is found below, and only
         	   // 8002 is written, as option 1.
         	   if (!memberId.equals(ownerId1.toString())) {
         	      boolean found = false;
         	      for (int j=0; j<length; j++) {
         	         // Customer ids are compared as strings, so each candidate's Long is turned
         	         // into its decimal form first.
         	         if (ownerId1.toString().equals( accounts[j].getCustomerId() )) {
         	         	found = true;
         	            break;
         	         }
         	      }
         	      // Runs even when the first loop already found a match; found only ever goes from
         	      // false to true.
         	      for (int j=0; j<len; j++) {
         	         if (ownerId1.toString().equals( deletedAccounts[j].getCustomerId() )) {
         	            found = true;
         	            break;
         	         }
         	      }
         	      if (!found) {
         	      	
         	      	OrganizationDataBean this_com_ibm_commerce_user_beans_OrganizationDataBean = new  OrganizationDataBean();
			    	this_com_ibm_commerce_user_beans_OrganizationDataBean.setDataBeanKeyMemberId(ownerId1.toString());
			    	DataBeanManager.activate(this_com_ibm_commerce_user_beans_OrganizationDataBean, request);
					
					// Organizations with an empty name are left out, and since count is not raised
					// for them the option indexes stay contiguous.
					if (this_com_ibm_commerce_user_beans_OrganizationDataBean.getOrganizationName().length() > 0) {
					
         	      	

      out.write("\r\n                  count = count + 1;\r\n                  OrgName.options[count] = new Option(\"");
      out.print(UIUtil.toJavaScript(this_com_ibm_commerce_user_beans_OrganizationDataBean.getOrganizationName()));
      out.write("\", \"");
      // The option value is the raw member id, which organizationChange later matches against the
      // org saved in the customer model.
      out.print(ownerId1);
      out.write("\", false, false);\r\n         ");

                    }
                  }
               }
            }
         }

      // organizationChange selects the first option whose value equals the given id and leaves the
      // selection unchanged when none matches; changing the select calls contactSelectionChange in
      // the parent frame.
      out.write("\r\n   }\r\n    }\r\n  }\r\n\r\n  // This function allows the user select an organization\r\n  function organizationChange(orgId) {\r\n    var allOrg;\r\n\r\n    allOrg = self.document.orgForm.OrgName;\r\n    for (var i=0; i<allOrg.length; i++) {\r\n      if (allOrg.options[i].value == orgId) {\r\n         allOrg.selectedIndex = i;\r\n         break;\r\n      }\r\n    }\r\n  }\r\n\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<body ONLOAD=\"loadPanelData();\" class=\"content\">\r\n\r\n<h1>");
      out.print(fRbTable.get("accountCustomerPanelTitle"));
      out.write("</h1>\r\n\r\n<form NAME=\"orgForm\" id=\"orgForm\">\r\n\r\n<table border=\"0\" id=\"AccountCustomerOrganizationPanel_Table_1\">\r\n <tr>\r\n  <td valign='top' id=\"AccountCustomerOrganizationPanel_TableCell_1\">\r\n    <label for=\"AccountCustomerOrganizationPanel_FormInput_OrgName_In_orgForm_1\">");
      out.print(fRbTable.get("accountCustomerOrganizationPrompt"));
      out.write("</label><br>\r\n    <select NAME=\"OrgName\" id=\"AccountCustomerOrganizationPanel_FormInput_OrgName_In_orgForm_1\" TABINDEX=\"1\" SIZE=\"1\" onChange=\"parent.contactSelectionChange();\"></select>\r\n  </td>\r\n </tr>\r\n</table>\r\n\r\n</form>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
	// On any error the buffered, not yet sent output is discarded before the page context handles
	// the exception, so a partial page is not mixed with the error output.
	out = _jspx_out;
	if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// Runs on every path, including the early return when the command context is missing.
	if (factory != null) factory.releasePageContext(pageContext);
    }
  }
}
