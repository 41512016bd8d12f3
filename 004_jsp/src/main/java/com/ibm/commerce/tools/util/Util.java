package com.ibm.commerce.tools.util;

import com.ibm.commerce.server.CollaborativeServlet;

public class Util {

	/**
	 * Replaces every occurrence of pattern, as CollaborativeServlet.replace does.
	 */
	public static String replace(String str, String pattern, String replacement) {
		return CollaborativeServlet.replace(str, pattern, replacement);
	}
}
