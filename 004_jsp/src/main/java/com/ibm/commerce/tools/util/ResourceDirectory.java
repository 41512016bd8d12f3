package com.ibm.commerce.tools.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceDirectory {

	/**
	 * The named resource bundle of the locale as a Hashtable, or null when there is no such
	 * bundle.
	 */
	public static Hashtable<String, Object> lookup(String name, Locale locale) {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(name, locale);
			Hashtable<String, Object> table = new Hashtable<String, Object>();
			for (String key : bundle.keySet()) {
				table.put(key, bundle.getObject(key));
			}
			return table;
		} catch (MissingResourceException e) {
			return null;
		}
	}
}
