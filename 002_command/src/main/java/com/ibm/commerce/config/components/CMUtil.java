package com.ibm.commerce.config.components;

public class CMUtil {

	/**
	 * True when this runs on OS/400, where the user data lies beside the product data.
	 */
	public static boolean isOS400() {
		return "OS/400".equalsIgnoreCase(System.getProperty("os.name"));
	}
}
