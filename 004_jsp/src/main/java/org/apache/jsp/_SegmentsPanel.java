/*
 * Builds an HTML panel for choosing customer segments and how a rule uses them, with a JavaScript
 * layer that reads and writes the choice in an object owned by the parent frame. The request's
 * CommandContext supplies the locale for label lookups, and a data bean activated against the
 * request supplies the segment names, which are emitted as a script array. In the browser,
 * loadSegments splits that array between a selected list and an available list, the add and remove
 * buttons move options between them, and saveSegments copies the result back. The Java constants
 * are used both as form field names and as property names on the shared object, so each name must
 * match on both sides.
 */
package org.apache.jsp;

import com.ibm.commerce.beans.DataBeanManager;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.segmentation.SegmentDataBean;
import com.ibm.commerce.tools.segmentation.SegmentListDataBean;
import com.ibm.commerce.tools.util.ResourceDirectory;
import com.ibm.commerce.tools.util.UIUtil;
import com.ibm.ws.webcontainer.jsp.runtime.HttpJspBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspException;

public class _SegmentsPanel extends HttpJspBase {

  /**
   * Shared by every instance because it is static, so one-time setup runs at most once per loaded
   * class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    Stack _jspx_inFileTags = new Stack();


    try {
      // Double-checked test: the unsynchronized check skips the lock on later requests, and the
      // inner check stops a second thread that waited on the lock from running the setup again.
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
      // No error page URL, no session, an 8192-byte buffer and autoflush on; once the buffer
      // fills, output goes to the client and can no longer be cleared.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      out = pageContext.getOut();


      out.write("<!--\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2001, 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n-->\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("<!-- ========================================================================\r\n//********************************************************************\r\n//*-------------------------------------------------------------------\r\n//* Licensed Materials - Property of IBM\r\n//*\r\n//* WebSphere Commerce\r\n//*\r\n//* (c) Copyright IBM Corp. 2004\r\n//*\r\n//* US Government Users Restricted Rights - Use, duplication or\r\n//* disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\r\n//*\r\n//*-------------------------------------------------------------------\r\n//*\r\n=========================================================================== -->\r\n\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      response.setContentType("text/html;charset=UTF-8");
      response.setHeader("Pragma", "No-cache");
      response.setDateHeader("Expires", 0);
      response.setHeader("Cache-Control", "no-cache");

CommandContext commandContext = (CommandContext) request.getAttribute("CommandContext");

// Without a CommandContext there is no locale, so only the message is logged and no panel markup
// or script is written after the header text.
if (commandContext == null)
{
	System.out.println("commandContext is null");
}
else 
{
	Hashtable segmentNLS = ResourceDirectory.lookup("segmentation.resources", commandContext.getLocale());
    if (segmentNLS == null)
    {
 		System.out.println("Segment resouces bundle is null");
   	}

      out.write("\r\n");
      out.write("\r\n\r\n");
 
// Each value appears both as a form control name or option value and as a property of the object
// from parent.get, so renaming one breaks loading and saving of stored rules.
final String SELECTED_SEGMENTS = "segments";
final String SEGMENT_OPERATION = "segmentsOp";
final String DO_NOT_USE_SEGMENTS = "doNotUse";
final String ONE_OF_SEGMENTS = "oneOf";
final String ALL_OF_SEGMENTS = "allOf";
final String NOT_ONE_OF_SEGMENTS = "notOneOf";
final String RULE_DETAILS = "segmentDetails";

// The bean must be activated against the request before getSegmentList is read.
SegmentListDataBean segmentListBean = new SegmentListDataBean();
DataBeanManager.activate(segmentListBean, request);
SegmentDataBean[] segmentList = segmentListBean.getSegmentList();

      out.write("\r\n\r\n<style type=\"text/css\">\r\n.selectWidth {width: 280px;}\r\n</style>\r\n\r\n<script language=\"JavaScript\">\r\n<!-- hide script from old browsers\r\nvar allSegments = new Array();\r\n");
 // A null list writes no entries and leaves allSegments empty, so both select lists start empty in
 // the browser.
 if (segmentList != null) for (int i=0; i<segmentList.length; i++) { 
      out.write("\r\nallSegments[");
      out.print(i);
      out.write("] = \"");
      // escaped so the name cannot end the JavaScript string or the script block
      String segmentName = segmentList[i].getSegmentName();
      // Backslashes are doubled first so the backslashes added for quotes are not doubled again;
      // for example a"b\c becomes a\"b\\c. A null name prints as null inside the quotes.
      out.print(segmentName == null ? null : segmentName.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3C"));
      out.write("\";\r\n");
 } 
      // The segments division is shown only for the three operations that use segments; choosing
      // doNotUse hides it.
      out.write("\r\n\r\nfunction showSegments () {\r\n\twith (document.segmentForm) {\r\n\t\tvar selectValue = getSelectValue(");
      out.print(SEGMENT_OPERATION);
      out.write(");\r\n\t\tshowDivision(document.all.segmentsDiv, (selectValue == \"");
      out.print(ONE_OF_SEGMENTS);
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print(ALL_OF_SEGMENTS);
      out.write("\" ||\r\n\t\t\tselectValue == \"");
      out.print(NOT_ONE_OF_SEGMENTS);
      // Options are rebuilt in allSegments order, not saved order, and saved names missing from
      // allSegments are dropped. For example, with allSegments [A, B, C] and saved [C, X], C goes
      // to the selected list, A and B to the available list, and X disappears.
      out.write("\"));\r\n\t}\r\n}\r\n\r\nfunction loadSegments () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print(RULE_DETAILS);
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\tloadSelectValue(");
      out.print(SEGMENT_OPERATION);
      out.write(", o.");
      out.print(SEGMENT_OPERATION);
      out.write(");\r\n\t\t\t\tvar values = o.");
      out.print(SELECTED_SEGMENTS);
      out.write(";\r\n\t\t\t\tvar currentSelected = 0;\r\n\t\t\t\tvar currentAvailable = 0;\r\n\t\t\t\tfor (var i=0; i<allSegments.length; i++) {\r\n\t\t\t\t\tvar found = false;\r\n\t\t\t\t\tfor (var j=0; j<values.length; j++) {\r\n\t\t\t\t\t\tif (allSegments[i] == values[j]) {\r\n\t\t\t\t\t\t\t");
      out.print(SELECTED_SEGMENTS);
      out.write(".options[currentSelected] = new Option(allSegments[i], allSegments[i]);\r\n\t\t\t\t\t\t\tcurrentSelected++;\r\n\t\t\t\t\t\t\tfound = true;\r\n\t\t\t\t\t\t\tbreak;\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif (!found) {\r\n\t\t\t\t\t\tavailableSegments.options[currentAvailable] = new Option(allSegments[i], allSegments[i]);\r\n\t\t\t\t\t\tcurrentAvailable++;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tinitializeSloshBuckets(");
      out.print(SELECTED_SEGMENTS);
      // When the parent frame has no get function, the lists stay empty and only the visibility
      // update runs.
      out.write(", removeFromSloshBucketButton, availableSegments, addToSloshBucketButton);\r\n\t\t}\r\n\t\tshowSegments();\r\n\t}\r\n}\r\n\r\nfunction saveSegments () {\r\n\twith (document.segmentForm) {\r\n\t\tif (parent.get) {\r\n\t\t\tvar o = parent.get(\"");
      out.print(RULE_DETAILS);
      out.write("\", null);\r\n\t\t\tif (o != null) {\r\n\t\t\t\to.");
      out.print(SEGMENT_OPERATION);
      out.write(" = getSelectValue(");
      out.print(SEGMENT_OPERATION);
      // Every option in the selected list is saved, whether or not it is highlighted, so the
      // list's contents alone define the stored segments.
      out.write(");\r\n\t\t\t\tvar values = new Array();\r\n\t\t\t\tfor (var i=0; i<");
      out.print(SELECTED_SEGMENTS);
      out.write(".length; i++) {\r\n\t\t\t\t\tvalues[i] = ");
      out.print(SELECTED_SEGMENTS);
      out.write(".options[i].value;\r\n\t\t\t\t}\r\n\t\t\t\to.");
      out.print(SELECTED_SEGMENTS);
      // Each move is followed by updateSloshBuckets with the source list and its button first,
      // which refreshes the enabled state of the add and remove buttons after the lists change.
      out.write(" = values;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction addToSelectedSegments () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(availableSegments, ");
      out.print(SELECTED_SEGMENTS);
      out.write(");\r\n\t\tupdateSloshBuckets(");
      out.print(SELECTED_SEGMENTS);
      out.write(", addToSloshBucketButton, availableSegments, removeFromSloshBucketButton);\r\n\t}\r\n}\r\n\r\nfunction removeFromSelectedSegments () {\r\n\twith (document.segmentForm) {\r\n\t\tmove(");
      out.print(SELECTED_SEGMENTS);
      out.write(", availableSegments);\r\n\t\tupdateSloshBuckets(");
      out.print(SELECTED_SEGMENTS);
      out.write(", removeFromSloshBucketButton, availableSegments, addToSloshBucketButton);\r\n\t}\r\n}\r\n//-->\r\n</script>\r\n\r\n<p>");
      // The labels come from the locale bundle looked up above, so each key used here needs an
      // entry in segmentation.resources.
      out.print( segmentNLS.get("segmentsPanelTitle"));
      out.write("<br>\r\n<select name=\"");
      out.print(SEGMENT_OPERATION);
      out.write("\" id=\"");
      out.print(SEGMENT_OPERATION);
      // The option values are the same constants the script compares against in showSegments,
      // which keeps the visibility test and the stored operation in step.
      out.write("\" onChange=\"showSegments()\">\r\n\t<option value=\"");
      out.print(DO_NOT_USE_SEGMENTS);
      out.write("\">");
      out.print( segmentNLS.get("doNotUseSegments"));
      out.write("</option>\r\n\t<option value=\"");
      out.print(ONE_OF_SEGMENTS);
      out.write("\">");
      out.print( segmentNLS.get("segmentsOneOf"));
      out.write("</option>\r\n\t<option value=\"");
      out.print(ALL_OF_SEGMENTS);
      out.write("\">");
      out.print( segmentNLS.get("segmentsAllOf"));
      out.write("</option>\r\n\t<option value=\"");
      out.print(NOT_ONE_OF_SEGMENTS);
      out.write("\">");
      out.print( segmentNLS.get("segmentsNotOneOf"));
      // The division starts hidden and is shown only when loadSegments calls showSegments, or when
      // the operation select changes.
      out.write("</option>\r\n</select>\r\n\r\n<div id=\"segmentsDiv\" style=\"display: none; margin-left: 20\">\r\n<br/>\r\n<table>\r\n\t<tr>\r\n\t\t<td>\r\n\t\t\t");
      out.print( segmentNLS.get("selectedSegmentsPrompt"));
      out.write("<br>\r\n\t\t\t<select name=\"");
      out.print(SELECTED_SEGMENTS);
      out.write("\"\r\n\t\t\t\tid=\"");
      out.print(SELECTED_SEGMENTS);
      // The tab indexes run selected list, remove button, available list, add button, which
      // differs from the left-to-right layout.
      out.write("\"\r\n\t\t\t\ttabindex=\"1\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.removeFromSloshBucketButton, document.segmentForm.availableSegments, document.segmentForm.addToSloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t\t<td width=\"150px\" align=\"center\">\r\n\t\t\t<table cellpadding=\"2\" cellspacing=\"2\">\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"4\" name=\"addToSloshBucketButton\" value=\"  ");
      out.print(segmentNLS.get("segmentAddButton"));
      out.write("  \" onClick=\"addToSelectedSegments()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t\t<tr><td>\r\n\t\t\t\t\t<input type=\"button\" tabindex=\"2\" name=\"removeFromSloshBucketButton\" value=\"  ");
      out.print(segmentNLS.get("segmentRemoveButton"));
      out.write("  \" onClick=\"removeFromSelectedSegments()\">\r\n\t\t\t\t</td></tr>\r\n\t\t\t</table>\r\n\t\t</td>\r\n\t\t<td>\r\n\t\t\t");
      out.print( segmentNLS.get("availableSegmentsPrompt"));
      // Changing the highlight in either list passes that list's own button first, so only the
      // button that acts on the highlighted options is refreshed relative to it.
      out.write("<br>\r\n\t\t\t<select name=\"availableSegments\"\r\n\t\t\t\tid=\"availableSegments\"\r\n\t\t\t\ttabindex=\"3\"\r\n\t\t\t\tclass=\"selectWidth\"\r\n\t\t\t\tsize=\"10\"\r\n\t\t\t\tmultiple onChange=\"javascript:updateSloshBuckets(this, document.segmentForm.addToSloshBucketButton, document.segmentForm.");
      out.print(SELECTED_SEGMENTS);
      out.write(", document.segmentForm.removeFromSloshBucketButton);\">\r\n\t\t\t</select>\r\n\t\t</td>\r\n\t</tr>\r\n</table>\r\n</div>\r\n");
 } 
    } catch (Throwable t) {
      // Buffered output not yet flushed is discarded, so the error page does not follow a
      // half-written panel; output already flushed stays with the client.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Pops and releases any tag handlers left on the stack, even when an exception ended the
      // page early.
      while (!_jspx_inFileTags.empty())
        ((Tag) _jspx_inFileTags.pop()).release();
      // Returns the page context to the factory on every path; the null check covers a failure
      // before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
