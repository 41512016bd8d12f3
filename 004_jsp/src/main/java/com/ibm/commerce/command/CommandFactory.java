package com.ibm.commerce.command;

/**
 * Creates commands by class name.
 */
public class CommandFactory {

	/**
	 * A new instance of the named command. Every store runs the same implementation.
	 */
	public static Object createCommand(String name, Integer storeId) throws Exception {
		return Class.forName(name).getDeclaredConstructor().newInstance();
	}
}
