package com.ibm.commerce.tools.util;

import java.util.Locale;

/**
 * What the tools pages need to write their text into HTML and script.
 */
public class UIUtil {

	/**
	 * The tools style sheet of the locale.
	 */
	public static String getCSSFile(Locale locale) {
		return "/wcs/css/" + locale + "/tools.css";
	}

	/**
	 * The text escaped for a JavaScript string literal in either quote, inside a script block.
	 */
	public static String toJavaScript(String text) {
		return text == null ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r").replace("<", "\\x3C");
	}

	public static String toHTML(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
