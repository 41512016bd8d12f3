// Stand-in for the application server: the failure its compiled pages' _jspx_init may report.
package org.apache.jasper.runtime;

public class JspException extends javax.servlet.jsp.JspException {
}
