/*
 * Keeps FlexFlow settings in one static map shared by the whole process. Each named setter stores
 * its value under a fixed key, and get reads by that key, so callers must use the exact string,
 * such as SCFFile. Reads and writes both lock the class, so threads see each other's values. A
 * setting never set reads as null.
 */
package com.ibm.commerce.tools.devtools.flexflow.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The FlexFlow settings that the servlet reads from the flow registry, kept by name.
 */
public class FlexflowConfig {

	private static final Map<String, String> settings = new HashMap<String, String>();

	public static synchronized String get(String name) {
		return settings.get(name);
	}

	/**
	 * This is private, so only the ten named setters below write to the map.
	 */
	private static synchronized void set(String name, String value) {
		settings.put(name, value);
	}

	public static void setDTDPath(String value) {
		set("DTDPath", value);
	}

	public static void setFSFPath(String value) {
		set("FSFPath", value);
	}

	public static void setNotebookFile(String value) {
		set("notebookFile", value);
	}

	public static void setNotebookRelativeFile(String value) {
		set("notebookRelativeFile", value);
	}

	public static void setRepositoryPath(String value) {
		set("repositoryPath", value);
	}

	public static void setResourceConfigFile(String value) {
		set("resourceConfigFile", value);
	}

	public static void setSCFFile(String value) {
		set("SCFFile", value);
	}

	public static void setUIPath(String value) {
		set("UIPath", value);
	}

	public static void setStyleUIPath(String value) {
		set("StyleUIPath", value);
	}

	public static void setApplyPermanently(String value) {
		set("ApplyPermanently", value);
	}
}
