package com.ibm.commerce.tools.devtools.flexflow.util;

/**
 * The logging provider of a FlexFlow that runs on its own: it writes to the console.
 */
public class FFStandAloneLog extends FFLog {

	protected void write(String message) {
		System.out.println(message);
	}
}
