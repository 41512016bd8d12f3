/*
 * Wraps a page's request so the page can read its parameters; an absent parameter gives null.
 */
package com.ibm.commerce.server;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads a page's request.
 */
public class JSPHelper {

	private final HttpServletRequest request;

	public JSPHelper(HttpServletRequest request) {
		this.request = request;
	}

	public String getParameter(String name) {
		return request.getParameter(name);
	}
}
