package com.ibm.commerce.migration.wcim.command;

import com.ibm.commerce.config.components.CMUtil;
import com.ibm.commerce.migration.util.Logger;
import com.ibm.commerce.migration.wcim.instanceUpdate.Command;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.w3c.dom.Document;

/**
 * The base of the migration commands: each runs targets of its own Ant file with the user's
 * responses and the properties the command sets over them.
 */
public abstract class WCIMAbstractCommand {

	private final Command command;
	private final Properties properties = new Properties();

	public WCIMAbstractCommand(Command cmd) {
		command = cmd;
		properties.putAll(cmd.getUserResponse());
	}

	/**
	 * Runs one command. The arguments are the command's class name and the user's response file
	 * (properties); the command's Ant file is shipped beside its class. Exits 0 when the command
	 * succeeds, 1 when it fails.
	 */
	public static void main(String[] args) throws Exception {
		System.exit(run(args[0], args[1]) ? 0 : 1);
	}

	static boolean run(String className, String responseFile) throws Exception {
		Properties responses = new Properties();
		try (InputStream in = new FileInputStream(responseFile)) {
			responses.load(in);
		}
		Class<?> type = Class.forName(className);
		Command cmd = new Command(type.getResource(type.getSimpleName() + ".xml").toString(), responses);
		return ((WCIMAbstractCommand) type.getConstructor(Command.class).newInstance(cmd)).execute();
	}

	protected abstract boolean execute();

	protected void logMethod(String methodId) {
		Logger.instance().writeDebug(getClass().getName() + "." + methodId);
	}

	protected String getAntFileName() {
		return command.getAntFileName();
	}

	protected boolean isOS400() {
		return CMUtil.isOS400();
	}

	protected Properties getUserResponse() {
		return command.getUserResponse();
	}

	protected void setProperty(String name, String value) {
		properties.setProperty(name, value);
	}

	protected String replace(String str, String pattern, String replacement) {
		return str.replace(pattern, replacement);
	}

	protected void readOldWCDir() {
		readResponse("readOldWCDir", "old.wc.dir", "Old installation directory");
	}

	protected void setOldInstancePath() {
		readResponse("setOldInstancePath", "old.instance.path", "Instance path");
	}

	protected void readWebServerDir() {
		readResponse("readWebServerDir", "old.webserver.dir", "Web server directory");
	}

	private void readResponse(String methodId, String name, String label) {
		logMethod(methodId);
		String value = getUserResponse().getProperty(name);
		setProperty(name, value);
		Logger.instance().writeDebug(label + ": " + value);
	}

	protected boolean invokeAnt(String antFile) {
		return invokeAnt(antFile, null);
	}

	/**
	 * Runs the target, or the file's default target when it is null, with the command's
	 * properties. False when the build fails; the reason is logged.
	 */
	protected boolean invokeAnt(String antFile, String target) {
		logMethod("invokeAnt");
		Project project = new Project();
		DefaultLogger console = new DefaultLogger();
		console.setOutputPrintStream(System.out);
		console.setErrorPrintStream(System.err);
		console.setMessageOutputLevel(Project.MSG_INFO);
		project.addBuildListener(console);
		try {
			project.init();
			// The Ant file is read from the class path, which gives it no folder of its own; its
			// paths all come from the properties.
			project.setBasedir(".");
			for (String name : properties.stringPropertyNames()) {
				project.setUserProperty(name, properties.getProperty(name));
			}
			ProjectHelper helper = ProjectHelper.getProjectHelper();
			project.addReference(ProjectHelper.PROJECTHELPER_REFERENCE, helper);
			helper.parse(project, new URL(antFile));
			project.executeTarget(target == null ? project.getDefaultTarget() : target);
			return true;
		} catch (Exception e) {
			Logger.instance().writeDebug("Ant target " + (target == null ? "(default)" : target) + " of " + antFile
					+ " failed: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Records the old installation directory in the product XML that copyproductxml brought into
	 * the backup directory, as the installDir attribute of its root element.
	 */
	protected void updateOldProdctXML(String oldWcDir) {
		logMethod("updateOldProdctXML");
		File productXml = new File(getUserResponse().getProperty("backup.dir"), "product.xml");
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(productXml);
			document.getDocumentElement().setAttribute("installDir", oldWcDir);
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(productXml));
			Logger.instance().writeDebug("Product XML " + productXml + " updated: installDir " + oldWcDir);
		} catch (Exception e) {
			Logger.instance().writeDebug("Product XML " + productXml + " not updated: " + e.getMessage());
		}
	}
}
