/*
 * Runs the default target of this command's Ant file and returns that one run's boolean result as
 * the command's success, with no path or property setup first.
 */
package com.ibm.commerce.migration.wcim.command;

import com.ibm.commerce.migration.wcim.instanceUpdate.Command;

public class WCIMBackupWCIMCommand extends WCIMAbstractCommand {
    
	public static final String COPYRIGHT =
		"(c) Copyright International Business Machines Corporation 2000,2001,2003";

	/**
	 * WCIMBackupWCIMCommand constructor.
	 */
	public WCIMBackupWCIMCommand(Command cmd) {
		super(cmd);
	}

	protected boolean execute() {
		return backupWCIM();
	}

	private boolean backupWCIM() {
	    logMethod("backupWCIM");
	    return invokeAnt(getAntFileName());	    
	}
}
