/*
 * Backs up an existing commerce instance through Ant. On systems other than OS/400 it first reads
 * the old directories and sets the old user and instance paths as properties. It then runs the
 * "copyproductxml" target, updates the product XML under the old.wc.dir response value, and
 * finally runs the Ant file's default target.
 */
package com.ibm.commerce.migration.wcim.command;

import com.ibm.commerce.config.components.CMUtil;
import com.ibm.commerce.migration.util.Logger;
import com.ibm.commerce.migration.wcim.instanceUpdate.Command;

public class WCIMBackupWCCommand extends WCIMAbstractCommand {

    public static String STR_CLASS_NAME = "WCIMPreBackupWCCommand";
    
    public static final String COPYRIGHT =
		"(c) Copyright International Business Machines Corporation 2000,2001,2003";

	/**
	 * WCIMBackupWCCommand constructor.
	 */
	public WCIMBackupWCCommand(Command cmd) {
		super(cmd);
	}

	protected boolean execute() {
		return backupInstance();
	}

	private boolean backupInstance() {
	    logMethod("backupInstance");
	    boolean bSuccess = true;
	    String antFile = getAntFileName();
		
		// The path setup runs before any Ant call so the properties it sets already exist when the
		// targets run.
		if (!isOS400()){
			readOldWCDir();
			setOldUserPath();
			setOldInstancePath();
			readWebServerDir();
		}

	    // backup WebSphere Commerce instance
	    bSuccess &= invokeAnt(antFile, "copyproductxml");
		updateOldProdctXML(getUserResponse().getProperty("old.wc.dir"));
	    bSuccess &= invokeAnt(antFile);
	    return bSuccess;
	}
	
	
	private void setOldUserPath() {
	    logMethod("setOldUserPath");
	    String userPath = getUserResponse().getProperty("old.wc.dir");
	    
	    if (CMUtil.isOS400()) {
	        // Upper-casing first makes the "PRODDATA" match work regardless of the path's original
	        // case, but the rest of the path stays upper case.
	        String installPath = userPath.toUpperCase();
	        userPath = replace(installPath, "PRODDATA", "UserData");
	    }
	    
	    setProperty("old.wc.user.path", userPath);
	    
	    Logger.instance().writeDebug("User path: " + userPath);
	}
	
}
