/*
 * Runs the backup commands end to end through WCIMAbstractCommand.run, the same path main takes,
 * against a fake old installation in a JUnit temporary directory. responses lays out the old
 * installation, an instance, a web server folder and a tool folder, writes response properties
 * pointing at them, and returns the file's path. Its argument chooses the directory given as
 * old.wc.dir, so passing a name never created exercises the failure path. The checks look only at
 * what lands under backup and at the console log.
 */
package com.ibm.commerce.migration.wcim.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WCIMBackupCommandTest {

	@TempDir
	Path dir;

	private String responses(String oldDir) throws Exception {
		Path old = Files.createDirectories(dir.resolve("old"));
		Files.writeString(old.resolve("product.xml"), "<product><version>5.6</version></product>");
		Files.writeString(Files.createDirectories(old.resolve("instance")).resolve("instance.xml"), "<instance/>");
		Files.writeString(Files.createDirectories(dir.resolve("web")).resolve("httpd.conf"), "Listen 80");
		Files.writeString(Files.createDirectories(dir.resolve("tool")).resolve("wcim.sh"), "echo");
		Properties p = new Properties();
		p.setProperty("old.wc.dir", dir.resolve(oldDir).toString());
		p.setProperty("old.instance.path", old.resolve("instance").toString());
		p.setProperty("old.webserver.dir", dir.resolve("web").toString());
		p.setProperty("wcim.dir", dir.resolve("tool").toString());
		p.setProperty("backup.dir", dir.resolve("backup").toString());
		Path file = dir.resolve("responses.properties");
		try (var out = Files.newOutputStream(file)) {
			p.store(out, null);
		}
		return file.toString();
	}

	@Test
	void backsUpTheOldInstallation() throws Exception {
		assertTrue(WCIMAbstractCommand.run(WCIMBackupWCCommand.class.getName(), responses("old")));
		Path backup = dir.resolve("backup");
		// The backed-up product.xml must carry the old directory as its installDir attribute.
		assertTrue(Files.readString(backup.resolve("product.xml")).contains("installDir=\"" + dir.resolve("old") + "\""));
		assertTrue(Files.exists(backup.resolve("instance/instance.xml")));
		assertTrue(Files.exists(backup.resolve("user/product.xml")), "the user path is the old directory");
		assertEquals("Listen 80", Files.readString(backup.resolve("webserver/httpd.conf")));
	}

	@Test
	void backsUpTheMigrationTool() throws Exception {
		assertTrue(WCIMAbstractCommand.run(WCIMBackupWCIMCommand.class.getName(), responses("old")));
		assertTrue(Files.exists(dir.resolve("backup/wcim/wcim.sh")));
	}

	@Test
	void aMissingOldDirectoryFailsAndLogsWhy() throws Exception {
		String file = responses("missing");
		// System.out is swapped for a buffer because Logger writes to the console; the finally
		// restores it even if run throws, so later output still reaches the console.
		PrintStream console = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			assertFalse(WCIMAbstractCommand.run(WCIMBackupWCCommand.class.getName(), file));
		} finally {
			System.setOut(console);
		}
		// The log must name the missing directory, and the whole log is the failure message, so a
		// mismatch shows what was written.
		assertTrue(log.toString().contains(dir.resolve("missing") + " does not exist"), log.toString());
	}
}
