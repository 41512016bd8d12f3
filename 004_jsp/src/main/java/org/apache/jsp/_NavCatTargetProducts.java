/*
 * Renders an HTML list of the products assigned to one category of one catalog, 200 rows per page,
 * with page script to edit sequences, remove products and change the sort order. The request's
 * CommandContext supplies the locale, language, store and contracts, and the catalogId,
 * categoryId, startIndex and orderby parameters choose the rows. _jspService builds one SQL query
 * from these, adds a store-path clause and the product-set filter from generateEntitlementSQL, and
 * runs it. It then slices the result for the current page and writes one script block per row to
 * build the list table. Ids that reach the script pass through toNumericLiteral.
 */
package org.apache.jsp;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.catalog.helpers.ProductSetHelper;
import com.ibm.commerce.catalog.objects.CatalogSqlHelper;
import com.ibm.commerce.catalog.objects.StoreCatalogEntryAccessBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;
import com.ibm.commerce.productset.commands.util.ProductSetEntitlementHelper;
import com.ibm.commerce.server.JSPHelper;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.commerce.tools.util.Util;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _NavCatTargetProducts extends HttpJspBase {
    static final String fHeader = "" ;

    /**
     * Builds an SQL fragment from the user's current contracts through ProductSetEntitlementHelper
     * and ProductSetHelper, keyed on CATENTRY.CATENTRY_ID. It returns the empty string when there
     * are no agreements, when filtering is disabled, or when any step throws, because the catch
     * drops the exception. The caller appends the result with no AND of its own, so the fragment
     * reaches the WHERE clause exactly as returned.
     */
    private String generateEntitlementSQL(CommandContext commandContext)
    {
	String	sFilterSQL	= "";

	try {
	    //Retrieve the user's contract(s)
	    TradingAgreementAccessBean [] agreements = commandContext.getCurrentTradingAgreements();
	    // The member id is paired with the agreements when building the helper, and getUser() must
	    // return a user, or the catch yields no filter.
	    Long memberId = commandContext.getUser().getMemberIdInEJBType();
	
	    ProductSetEntitlementHelper helper;

	    // With no agreements the fragment stays empty, so the query is limited only by catalog,
	    // category and store.
	    if (agreements != null)
	    {
	    	helper = new ProductSetEntitlementHelper( agreements,memberId );
	
  	    	// The inclusion and exclusion product sets of the contracts are turned into SQL only
  	    	// when the helper reports filtering enabled.
  	    	if ( helper.isFilterEnabled() )  {
                    sFilterSQL = ProductSetHelper.makeUpProductSetEntitlementSQLString("CATENTRY", "CATENTRY_ID", 
                                    helper.getInclusionProductSetsOfContracts(), helper.getExclusionProductSetsOfContracts());
                }
	    }
	} catch (Exception nse) {}
	return sFilterSQL;
    }

    /**
     * Turns an id parameter into a JavaScript numeric literal by parsing it as a long. For
     * example, "0042" becomes 42 and "+5" becomes 5, while null, "12a" or a value beyond the long
     * range becomes the word null. Only a number or null can reach the script call.
     */
    private static String toNumericLiteral(String value)
    {
	try {
	    return Long.valueOf(value).toString();
	} catch (NumberFormatException e) {
	    return "null";
	}
    }

    /**
     * Static flag so that _jspx_init runs once, on the first request served.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty initialization hook, called once under the lock in _jspService.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;
	Stack _jspx_tagPool = new Stack();


	try {
    // Double check: the unsynchronized test skips the lock on later requests, and the test inside
    // the lock stops two first requests from both running the init.
    if (!_jspx_inited) {
    synchronized (this) {
    if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
    }
    }
    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // Arguments: this servlet, no error page URL, no session, an 8192-character buffer and
	    // autoflush on. The buffer lets the catch below discard partial output.
	    pageContext = _jspxFactory.getPageContext(this, request,response, "", false, 8192, true);
	    out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      /* ----- Common Tag start ----- */
                  
      response.setContentType("text/html;charset=UTF-8");
      out.write("\r\n"); 
                  
      response.setHeader("Pragma", "No-cache");
      out.write("\r\n"); 
            
      response.setDateHeader("Expires", 0); 
      out.write("\r\n"); 
      
      response.setHeader("Cache-Control", "no-cache");
      out.write("\r\n");
      /* ----- Common Tag End ----- */
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");



      // The CommandContext must be a request attribute. If it is missing, the first call on it
      // throws, and the outer catch passes that to the page exception handler.
      CommandContext fccommandContext = (CommandContext)request.getAttribute("CommandContext");

      // Label tables for the page. A missing key yields null, which is handed as is to the UIUtil
      // escaping calls.
      Hashtable catalogNLS = ResourceDirectory.lookup("catalog.CatalogNLS", fccommandContext.getLocale());
      Hashtable listNLS = ResourceDirectory.lookup("common.listNLS", fccommandContext.getLocale());

      JSPHelper jspHelper = new JSPHelper(request);
      // Either id may be null here. The query and toNumericLiteral both deal with null or
      // non-numeric values.
      String catalogId = jspHelper.getParameter("catalogId");          
      String categoryId = jspHelper.getParameter("categoryId");        

      String startIndex = jspHelper.getParameter("startIndex");        
      String orderby    = jspHelper.getParameter("orderby");           

      if (startIndex == null) startIndex = "1";        
      // Defaults to sequence order. The value kept after the check below goes verbatim into ORDER
      // BY, into refresh's default sort in the page script, and into the sort flag of each column
      // heading.
      if (orderby == null) orderby = "CATGPENREL.SEQUENCE";           
      // only the sortable columns of the list may be used in ORDER BY
      if (!orderby.equals("CATENTRY.PARTNUMBER") && !orderby.equals("CATENTRY.CATENTTYPE_ID")) orderby = "CATGPENREL.SEQUENCE";

      // The language id is written into the script so that top.isValidNumber, strToNumber and
      // numberToStr read and format sequences for the user's language.
      Integer actualLanguageId = fccommandContext.getLanguageId();
      int rowsPerPage = 200;
      // Parsed outside the inner try, so a non-numeric startIndex goes to the page exception
      // handler rather than producing an empty list.
      int currentPageNo = new Integer(startIndex).intValue();
      int totalPageNo;     


      int startRow;
      int endRow;

      Vector v = new Vector();
      try {
          // Retrieve the user's contract(s)
          String prodSetFilterSQL = generateEntitlementSQL(fccommandContext);

          ServerJDBCHelperAccessBean jdbcHelper = new ServerJDBCHelperAccessBean();
          // The column order is relied on by the row loop: index 0 is the entry id, 1 the part
          // number, 2 the type and 3 the sequence. DISTINCT removes duplicates that the STORECENT
          // join can produce.
          String sSQL = "SELECT DISTINCT CATGPENREL.CATENTRY_ID, CATENTRY.PARTNUMBER, CATENTRY.CATENTTYPE_ID, CATGPENREL.SEQUENCE" +
              " FROM CATENTRY, CATGPENREL, STORECENT";

          // Joins the category relation to the catalog entry and to its store entries. The store
          // filter below needs the STORECENT join.
          sSQL = sSQL +
              " WHERE CATGPENREL.CATENTRY_ID=CATENTRY.CATENTRY_ID AND CATGPENREL.CATENTRY_ID=STORECENT.CATENTRY_ID";

          // Long.valueOf throws on a null or non-numeric id. The catch below turns that into an
          // empty list, so a bad catalog or category id shows no products instead of an error
          // page. A failing query goes on to the page exception handler.
          sSQL = sSQL + " AND CATGPENREL.CATALOG_ID=" + Long.valueOf(catalogId);

          sSQL = sSQL + " AND CATGPENREL.CATGROUP_ID=" + Long.valueOf(categoryId);

          // Drops entries marked for delete and entries of type ItemBean from the list.
          sSQL = sSQL + " AND CATENTRY.MARKFORDELETE=0";

          sSQL = sSQL + " AND CATENTRY.CATENTTYPE_ID <> 'ItemBean'";


  	      // The helper's text follows STOREENT_ID directly, so it supplies the operator as well as
  	      // the store list built for the current store id.
  	      sSQL = sSQL +
              " AND STORECENT.STOREENT_ID " + CatalogSqlHelper.getStorePathInClauseSQL(fccommandContext.getStoreId());

          sSQL = sSQL + prodSetFilterSQL;

          //Order By
          sSQL = sSQL + " ORDER BY " + orderby;

          // Each element of the result is itself a Vector holding one row's columns, read by
          // position in the loop below.
          v = jdbcHelper.executeQuery(sSQL);
      } catch (NumberFormatException e) {
          v = new Vector();
      }

      // Page count from the row total, for example 0 rows gives 1 page, 400 rows 2 pages and 450
      // rows 3 pages.
      totalPageNo = (v.size()-1)/rowsPerPage+1;
      // Zero-based slice of the full result. For example, with 250 rows, page 2 gives startRow 200
      // and endRow 400, clamped to 250. Page 3 gives startRow 400 and an endRow clamped to 250, so
      // no rows are written.
      startRow = (currentPageNo-1)*rowsPerPage;
      endRow = startRow + rowsPerPage;
      if ( endRow > v.size() )
          endRow = v.size();

      // This is the total across all pages, not the page size. onLoad reports it to the parent
      // frame together with both ids.
      int totalProductCnt = v.size();

      out.write("\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n<HTML>\r\n<HEAD>\r\n\r\n\t<TITLE>");
      out.print( UIUtil.toHTML((String)catalogNLS.get("NavCatTargetProducts_Title")) );
      out.write("</TITLE>\r\n\t<LINK rel=stylesheet href=\"");
      out.print( UIUtil.getCSSFile(fccommandContext.getLocale()) );
      // numofpage starts at the current page. prevButton and nextButton change it by one, and
      // mySort sends it back as startIndex.
      out.write("\" type=\"text/css\">\r\n\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/Util.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/catalog/NavCatCommonFunctions.js\"></SCRIPT>\r\n\t<SCRIPT SRC=\"/wcs/javascript/tools/common/dynamiclist.js\"></SCRIPT>\r\n\r\n<SCRIPT>\r\n\r\n\tvar numofpage = ");
      out.print( currentPageNo );
      out.write(";\r\n\tvar sequenceArray = new Array();\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// onLoad()\r\n\t//\r\n\t// - this function is called when the frame is loaded\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction onLoad () \r\n\t{\r\n\t\tif (getTableSize(NavCatTargetProductList) == 0) \r\n\t\t{\r\n\t\t\tdivEmpty.innerHTML = \"<BR>");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatTargetProducts_NoProducts")) );
      out.write("\";\r\n\t\t\tdivEmpty.style.display = \"block\";\r\n\t\t}\r\n\t\tsetChecked();\r\n\r\n\t\tparent.updateCategoryProductCounts(");
      // The ids are written as bare script literals, so toNumericLiteral restricts them to a
      // number or null.
      out.print( toNumericLiteral(catalogId) );
      out.write(", ");
      out.print( toNumericLiteral(categoryId) );
      out.write(", ");
      out.print( totalProductCnt );
      out.write(");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// refresh(value)\r\n\t//\r\n\t// @param value - value is a field that can be used to determine redirect logic\r\n\t//\r\n\t// - this function is called when the frame is reloaded it will save the\r\n\t//   sequences first if they have changed\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction refresh(value)\r\n\t{\r\n\t\tif (sequenceChanges(value) == false)\r\n\t\t{\r\n\t\t\tif (value == \"none\") mySort(\"");
      // The whitelisted orderby is written unquoted inside a script string. refresh("none")
      // re-sorts by it, so the page keeps its sort across reloads.
      out.print( orderby );
      out.write("\");\r\n\t\t\telse if (value == \"close\") parent.hideTargetProducts();\r\n\t\t\telse mySort(value);\r\n\t\t}\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// validateSequences()\r\n\t//\r\n\t// @return true - if the sequences are valid, otherwise false\r\n\t//\r\n\t// - this function determines if the sequence values are valid numbers\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction validateSequences()\r\n\t{\r\n\t\tfor (var i=0; i<sequenceArray.length; i++)\r\n\t\t{\r\n\t\t\tif (top.isValidNumber(sequenceInput[i].value, ");
      // Used by validateSequences to check each sequence input against the language's number
      // format.
      out.print( actualLanguageId );
      out.write(") == false)\r\n\t\t\t{\r\n\t\t\t\talertDialog(\"");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatTargetProducts_InvalidSequence")) );
      out.write("\");\r\n\t\t\t\tsequenceInput[i].focus();\r\n\t\t\t\treturn false;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\treturn true;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// sequenceChanges(value)\r\n\t//\r\n\t// @param value - value is a field that can be used to determine redirect logic\r\n\t//\r\n\t// @return true - if the sequence has changed, otherwise false\r\n\t//\r\n\t// - this function determines if the sequence has changed saving them if they have\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction sequenceChanges(value)\r\n\t{\r\n\t\tif (validateSequences() == false) return true;\r\n\r\n\t\tvar sequences = new Array();\r\n\t\tfor (var i=0; i<sequenceArray.length; i++)\r\n\t\t{\r\n\t\t\tvar seqValue = top.strToNumber(sequenceInput[i].value, ");
      out.print( actualLanguageId );
      // sequenceChanges compares each sequenceInput value with sequenceArray at the same index. It
      // relies on the row loop pushing one sequence per row in table order, so index i matches
      // table row i+1.
      out.write(");\r\n\t\t\tif (sequenceArray[i] != seqValue)\r\n\t\t\t{\r\n\t\t\t\tvar index = sequences.length;\r\n\t\t\t\tsequences[index] = new Object();\r\n\t\t\t\tsequences[index].catentryId = getCheckBoxId(NavCatTargetProductList, i+1);\r\n\t\t\t\tsequences[index].sequence   = seqValue;\r\n\t\t\t\tsequenceArray[i] = seqValue;\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tif (sequences.length > 0)\r\n\t\t{\r\n\t\t\tvar obj = new Object();\r\n\t\t\tobj.catalogId  = parent.currentTargetDetailCatalog;\r\n\t\t\tobj.categoryId = parent.currentTargetTreeElement.id;\r\n\t\t\tobj.value      = value;\r\n\t\t\tobj.sequences = sequences;\r\n\t\t\tparent.workingFrame.submitFunction(\"NavCatSequenceCategoryControllerCmd\", obj);\r\n\t\t\treturn true\r\n\t\t} \r\n\r\n\t\treturn false;\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// mySort(value)\r\n\t//\r\n\t// @param value - the order by value to sort against\r\n\t//\r\n\t// - this function reloads the page to sort by the requested sort feature\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction mySort(value)\r\n\t{\r\n\t\tvar urlPara = new Object();\r\n\t\turlPara.catalogId  = parent.currentTargetDetailCatalog;\r\n\t\turlPara.categoryId = parent.currentTargetTreeElement.id;\r\n\t\turlPara.startIndex = numofpage;\r\n\t\turlPara.orderby    = value;\r\n\t\ttop.mccmain.submitForm(\"/webapp/wcs/tools/servlet/NavCatTargetProducts\", urlPara, \"targetProductsContents\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// setChecked() \r\n\t//\r\n\t// - this function is called whenever a checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction setChecked()\r\n\t{\r\n\t\tvar count = getNumberOfChecks(NavCatTargetProductList);\r\n\t\tif (defined(parent.targetProductsContentsButtons.setButtons)) parent.targetProductsContentsButtons.setButtons(count);\r\n\t\tsetCheckHeading(NavCatTargetProductList, (count == getTableSize(NavCatTargetProductList)));\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// selectDeselectAll() \r\n\t//\r\n\t// - this function is called when the select/deselect all checkbox is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction selectDeselectAll()\r\n\t{\r\n\t\tsetAllRowChecks(NavCatTargetProductList, event.srcElement.checked);\r\n\t\tsetChecked();\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// removeButton()\r\n\t//\r\n\t// - this function is called when the remove button is clicked\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction removeButton()\r\n\t{\r\n\t\tvar obj = new Object();\r\n\t\tobj.catalogId  = parent.currentTargetDetailCatalog;\r\n\t\tobj.categoryId = parent.currentTargetTreeElement.id;\r\n\t\tobj.catentryId = new Array();\r\n\r\n\t\tfor (var i=1; i<NavCatTargetProductList.rows.length; i++)\r\n\t\t{\r\n\t\t\tif (getChecked(NavCatTargetProductList, i))\r\n\t\t\t{\r\n\t\t\t\tobj.catentryId[obj.catentryId.length] = getCheckBoxId(NavCatTargetProductList, i);\r\n\r\n\t\t\t}\r\n\t\t}\r\n\r\n\t\tparent.workingFrame.submitFunction(\"NavCatRemoveProductRelationsControllerCmd\", obj);\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// prevButton() \r\n\t//\r\n\t// - this function is called when selecting the prev page of results\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction prevButton()\r\n\t{\r\n\t\tnumofpage = numofpage - 1;\r\n\t\trefresh(\"none\");\r\n\t}\r\n\r\n\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\t// nextButton() \r\n\t//\r\n\t// - this function is called when selecting the next page of results\r\n\t//////////////////////////////////////////////////////////////////////////////////////\r\n\tfunction nextButton()\r\n\t{\r\n\t\tnumofpage = numofpage + 1;\r\n\t\trefresh(\"none\");\r\n\t}\r\n\r\n\r\nfunction mySelectDeselectAll()\r\n{\r\n  for (var i=1; i<NavCatTargetProductList.rows.length; i++) \r\n  {\r\n\tif(NavCatTargetProductList.rows(i).cells(0).firstChild.LOCKED == null)  \t\r\n  \t\tNavCatTargetProductList.rows(i).cells(0).firstChild.checked=select_deselect.checked;\r\n  }\r\n  var checked=select_deselect.checked;\r\n  setChecked();\r\n  select_deselect.checked=checked;\r\n}\r\n\r\nfunction addDlistCheck_Locked(strName,strValue)\r\n{\r\n\tdocument.writeln(\"<TD CLASS=\\\"\"+list_check_style+\"\\\"><INPUT TYPE=\\\"checkbox\\\"\");\r\n   \tdocument.write(\" NAME=\\\"\"+strName+\"\\\"\" );\r\n   \tdocument.write(\" value='\"+strValue+\"' LOCKED='true' disabled \");\r\n\tdocument.write(\"></TD>\");\t\t\t\r\n}\r\n\r\n</SCRIPT>\r\n\r\n<STYLE TYPE='text/css'>\r\nTR.list_row_lock { background-color: ButtonFace; height: 20px; word-wrap: break-word; }\r\n</STYLE>\r\n\r\n</HEAD>\r\n\r\n<BODY CLASS=content ONLOAD=onLoad() ONCONTEXTMENU=\"return false;\">\r\n\r\n<SCRIPT>\r\n\tvar categoryName = parent.currentTargetTreeElement.children(1).firstChild.nodeValue;\r\n\tdocument.writeln(\"<b>\" + parent.replaceField(\"");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatDialog_showProducts")) );
      out.write("\", changeJavaScriptToHTML(categoryName)) + \"</b><BR>\");\r\n</SCRIPT>\r\n\r\n");
      // The navigation panel appears only when the total is more than one page. For example, 200
      // rows give one page and no panel.
      if( totalPageNo > 1 ) {
      out.write("\r\n\t<table id=\"CP_table\" cellspacing=0 cellspacing=0 border=0 width=\"100%\" style=\"position:absolute;\">\r\n\t\t<tr>\r\n\t\t\t<td align=\"right\" id=\"control_panel_navigate\">\r\n\t\t\t\t<table id=idtable1 cellspacing=0 cellspacing=0 border=0>\r\n\t\t\t\t\t<tr>\r\n");
      // The previous link is shown only past page 1.
      if( currentPageNo > 1 ) {
      out.write("\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but1\"><A HREF=\"#\" onClick=\"javascript: prevButton(); return false;\"><img src=\"/wcs/images/tools/newlist/previous.gif\" width=\"12\" height=\"12\" border=\"0\" alt=\"");
      out.print( UIUtil.toHTML((String)listNLS.get("prev")) );
      out.write("\"></A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but2\"><class=\"item\"><A HREF=\"#\" onClick=\"javascript: prevButton(); return false;\">");
      out.print( UIUtil.toHTML((String)listNLS.get("prev")) );
      out.write("</A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_prev_but3\"><img src=\"/wcs/images/tools/newlist/divide.gif\" width=\"1\" height=\"13\" border=\"0\" alt=\"\"></td>\r\n");
      }
      // Fills the localized page template by replacing %P with the current page in a bold span
      // with id numofpage and %T with the total in a span with id totalpage. For example, page 2
      // of 3 puts 2 and 3 into those spans.
      String pageDisplay = Util.replace( (String)listNLS.get("specialPageDisplay"), "%P", "<b><SPAN id=numofpage>"+currentPageNo+"</SPAN></b>" );
              pageDisplay = Util.replace( pageDisplay, "%T", "<SPAN id=totalpage>"+totalPageNo+"</SPAN>" );
      out.write("\r\n\t\t\t\t\t\t<td id=idtable1_tr1 class=\"scroll\">&nbsp;");
      out.print( pageDisplay );
      out.write("&nbsp;</td>\r\n");
      // The next link is shown only before the last page, so prevButton and nextButton cannot
      // leave the range 1 to totalPageNo from the links.
      if( currentPageNo < totalPageNo ) {
      out.write("\r\n\t\t\t\t\t\t<td id=idtable1_tr2><img src=\"/wcs/images/tools/newlist/divide.gif\" width=\"1\" height=\"13\" border=\"0\" alt=\"\"></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_next_but1\"><class=\"item\"><A HREF=\"#\" onClick=\"javascript: nextButton(); return false;\">");
      out.print( UIUtil.toHTML((String)listNLS.get("next")) );
      out.write("</A></td>\r\n\t\t\t\t\t\t<td id=\"control_panel_next_but2\"><A HREF=\"#\" onClick=\"javascript: nextButton(); return false;\"><img src=\"/wcs/images/tools/newlist/next.gif\" width=\"12\" height=\"12\" border=\"0\" alt=\"");
      out.print( UIUtil.toHTML((String)listNLS.get("next")) );
      out.write("\"></A></td>\r\n");
      }
      out.write("\r\n\t\t\t\t\t</tr>\r\n\t\t\t\t</table>\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n\r\n\t<BR>\r\n");
      } 
      out.write("\r\n\r\n<BR>\r\n<SCRIPT>\r\n\r\n\tparent.sortImgMsg = \"");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatSortSaveMsg")) );
      // bParentLocked comes from the LOCK attribute of the parent frame's tree node. Each row
      // combines it with bOwnThisCatentry to decide whether the row is locked.
      out.write("\";\r\n\r\n\tvar bParentLocked = (parent.currentTargetTreeElement.LOCK == 'true');\r\n\tvar bOwnThisCatentry;\r\n\r\n\tstartDlistTable(\"NavCatTargetProductList\", \"100%\");\r\n\tstartDlistRowHeading();\r\n\taddDlistCheckHeading(true, \"mySelectDeselectAll()\");\r\n\taddDlistColumnHeading(\"");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatTargetProducts_Code")) );
      out.write("\",     true,  \"null\", \"CATENTRY.PARTNUMBER\",    ");
      // Each heading's flag is true only for the column currently sorted on, so exactly one of the
      // three is true after the whitelist.
      out.print( orderby.equals("CATENTRY.PARTNUMBER") );
      out.write(",    \"refresh\" );\r\n\taddDlistColumnHeading(\"&nbsp;\",                                                                            false, \"18px\", \"CATENTRY.CATENTTYPE_ID\", ");
      out.print( orderby.equals("CATENTRY.CATENTTYPE_ID") );
      out.write(", \"refresh\" );\r\n\taddDlistColumnHeading(\"");
      out.print( UIUtil.toJavaScript((String)catalogNLS.get("NavCatTargetProducts_Sequence")) );
      out.write("\", false, \"80px\",    \"CATGPENREL.SEQUENCE\",    ");
      out.print( orderby.equals("CATGPENREL.SEQUENCE") );
      out.write(",    \"refresh\" );\r\n\tendDlistRow();\r\n");

    // The current store id, compared with each entry's store to decide ownership.
    int storeId = fccommandContext.getStoreId().intValue();

    Vector vResult = null;
    Integer sStoreId = null;
    Double sequence = null;
    Long catentryId = null;
    String partNumber = null;
    String catentryTypeId = null;
    // alternates between 0 and 1 to select the row style
    int rowStyle = 0;
    // Visits only the current page's slice [startRow, endRow) of the full result.
    for (int i = startRow; i < endRow; i++) {

        vResult = (Vector)v.elementAt(i);
        catentryId = new Long(vResult.elementAt(0).toString());
        partNumber = (String)vResult.elementAt(1);
        catentryTypeId = (String)vResult.elementAt(2);

        // Stays 0 when no store entry is found for the catalog entry, so such a row counts as
        // owned by another store unless the current store id is 0.
        sStoreId = new Integer(0);
        StoreCatalogEntryAccessBean scea = new StoreCatalogEntryAccessBean();
        // One lookup per row. Only the first store entry returned is used as the entry's owner.
        Enumeration scas = scea.findByCatalogEntryId(catentryId);

        if (scas.hasMoreElements()) {
            sStoreId = ((StoreCatalogEntryAccessBean)scas.nextElement()).getStoreEntryIDInEJBType();
        }

        // A null sequence column shows as 0, and that 0 is also the baseline sequenceChanges
        // compares against.
        sequence = new Double(0);
        if (vResult.elementAt(3) != null) {
            sequence = new Double(vResult.elementAt(3).toString());
        }
      out.write("\r\n\t\tsequenceArray[sequenceArray.length] = \"");
      out.print( sequence );
      out.write("\";\r\n\t\t\r\n\t\tbOwnThisCatentry=");
      // Written as a script literal true or false for this row.
      out.print( storeId==sStoreId.intValue() );
      // When the parent category is locked and the entry belongs to another store, the row uses
      // the lock style, a disabled checkbox marked LOCKED, and a disabled sequence input.
      // mySelectDeselectAll skips checkboxes with LOCKED set.
      out.write(";\r\n\t\tif(bParentLocked && (!bOwnThisCatentry))\t\t\r\n\t\t{\r\n\t\t\tstartDlistRow(\"_lock\");\r\n\t\t\taddDlistCheck_Locked( \"");
      out.print( catentryId );
      out.write("\", \"");
      out.print( catentryId );
      out.write("\" );\r\n\t\t\taddDlistColumn( changeJavaScriptToHTML(\"");
      out.print( UIUtil.toJavaScript(partNumber) );
      out.write("\"), \"none\", \"word-break:break-all;\" );\r\n\t\t\taddDlistColumn( parent.elementType(\"");
      out.print( catentryTypeId.trim() );
      out.write("\"), \"none\", \"text-align:center;\" );\r\n\t\t\taddDlistColumn( \"<INPUT NAME=sequenceInput SIZE=5 VALUE=\\\"\"+top.numberToStr(");
      out.print( sequence );
      out.write(",");
      out.print( fccommandContext.getLanguageId() );
      out.write(")+\"\\\" STYLE=\\\"background-color:transparent; text-align:right;\\\" disabled >\", \"none\", \"text-align:right\" );\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tstartDlistRow(");
      // Writes style 1 or 2, alternating with rowStyle.
      out.print( rowStyle+1 );
      out.write(");\r\n\t\t\taddDlistCheck( \"");
      out.print( catentryId );
      out.write("\", \"setChecked()\", \"");
      out.print( catentryId );
      out.write("\" );\r\n\t\t\taddDlistColumn( changeJavaScriptToHTML(\"");
      out.print( UIUtil.toJavaScript(partNumber) );
      out.write("\"), \"none\", \"word-break:break-all;\" );\r\n\t\t\taddDlistColumn( parent.elementType(\"");
      out.print( catentryTypeId.trim() );
      // In store view-only mode the sequence input is disabled even for an unlocked row, but the
      // checkbox stays active.
      out.write("\"), \"none\", \"text-align:center;\" );\r\n\t\t\t\r\n\t\t\tif(parent.bStoreViewOnly)\r\n\t\t\t\taddDlistColumn( \"<INPUT NAME=sequenceInput SIZE=5 VALUE=\\\"\"+top.numberToStr(");
      out.print( sequence );
      out.write(",");
      out.print( fccommandContext.getLanguageId() );
      out.write(")+\"\\\" STYLE=\\\"background-color:transparent; text-align:right;\\\" disabled >\", \"none\", \"text-align:right\" );\r\n\t\t\telse\r\n\t\t\t\taddDlistColumn( \"<INPUT NAME=sequenceInput SIZE=5 VALUE=\\\"\"+top.numberToStr(");
      out.print( sequence );
      out.write(",");
      out.print( fccommandContext.getLanguageId() );
      out.write(")+\"\\\" STYLE=\\\"background-color:transparent; text-align:right;\\\">\", \"none\", \"text-align:right\" );\t\r\n\t\t}\t\r\n\t\tendDlistRow();\r\n");

		// Flips 0 and 1, so consecutive rows alternate styles. Locked rows also flip it, though
		// they use the lock style.
		rowStyle = 1 - rowStyle;
	}

      // divEmpty stays hidden until onLoad finds an empty table and fills it with the no-products
      // text.
      out.write("\r\n\tendDlistTable();\r\n\r\n\tdocument.writeln(\"<INPUT TYPE=HIDDEN NAME=sequenceInput>\");  // dummy to ensure an array\r\n</SCRIPT>\r\n\r\n<DIV ID=divEmpty STYLE=\"display: none;\">\r\n</DIV>\r\n\r\n</BODY>\r\n</HTML>\r\n");
	} catch( Throwable t ) {
    // Discards any buffered partial page, so the error handler's output is not mixed with half a
    // list. This works only while the 8192-character buffer has not yet been flushed.
    if (out != null && out.getBufferSize() != 0) out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);	
	} finally {
    while (!_jspx_tagPool.empty()) ((Tag)_jspx_tagPool.pop()).release();
    // Returns the page context to the factory on every path, including after an exception. It is
    // skipped only when the factory was never obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }
}
