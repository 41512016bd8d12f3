package com.ibm.commerce.migration.util;

/**
 * The migration tool's log, written to the console.
 */
public class Logger {

	private static final Logger instance = new Logger();

	public static Logger instance() {
		return instance;
	}

	public void writeDebug(String message) {
		System.out.println("[debug] " + message);
	}
}
