// Stand-in for the application server: the base class of its compiled pages. It hands on to the
// JSP engine's own base class, whose service calls _jspService.
package com.ibm.ws.webcontainer.jsp.runtime;

public abstract class HttpJspBase extends org.apache.jasper.runtime.HttpJspBase {
}
