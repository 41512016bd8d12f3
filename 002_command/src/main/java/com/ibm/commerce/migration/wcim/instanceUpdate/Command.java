package com.ibm.commerce.migration.wcim.instanceUpdate;

import java.util.Properties;

/**
 * What a migration command is given: the address of its Ant file and the user's responses.
 */
public class Command {

	private final String antFileName;
	private final Properties userResponse;

	public Command(String antFileName, Properties userResponse) {
		this.antFileName = antFileName;
		this.userResponse = userResponse;
	}

	public String getAntFileName() {
		return antFileName;
	}

	public Properties getUserResponse() {
		return userResponse;
	}
}
