package com.ibm.commerce.base.objects;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

/**
 * Opens the one database that every part uses. The system property commerce.jdbc.url gives its
 * JDBC URL; without it, an H2 database file in the user's home directory, which other processes
 * may open at the same time. The schema is created on the first connection to each URL.
 */
public final class Database {

	public static final String URL_PROPERTY = "commerce.jdbc.url";
	public static final String DEFAULT_URL = "jdbc:h2:~/commerce-backoffice;AUTO_SERVER=TRUE";

	private static final Set<String> prepared = new HashSet<String>();

	private Database() {
	}

	public static synchronized Connection getConnection() throws SQLException {
		String url = System.getProperty(URL_PROPERTY, DEFAULT_URL);
		Connection connection = DriverManager.getConnection(url);
		if (!prepared.contains(url)) {
			try (Statement statement = connection.createStatement()) {
				statement.execute("RUNSCRIPT FROM 'classpath:/commerce-schema.sql'");
			}
			prepared.add(url);
		}
		return connection;
	}
}
