package com.ibm.commerce.datatype;

import java.util.HashMap;

/**
 * Named request values, read as the type the reader needs.
 */
public class TypedProperty extends HashMap<String, Object> {

	public String getString(String name) {
		Object value = get(name);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String name) {
		return Boolean.parseBoolean(getString(name));
	}
}
