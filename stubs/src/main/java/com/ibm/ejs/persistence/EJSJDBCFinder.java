// Stand-in for the application server: walks a finder's rows and builds a bean per row.
package com.ibm.ejs.persistence;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.NoSuchElementException;

public class EJSJDBCFinder implements EJSFinder {

	private final ResultSet rows;
	private final EJSJDBCPersister persister;
	private final PreparedStatement statement;
	// hasMoreElements moves to the next row once; nextElement consumes it.
	private boolean fetched = false;
	private boolean hasRow = false;

	public EJSJDBCFinder(ResultSet rows, EJSJDBCPersister persister, PreparedStatement statement) {
		this.rows = rows;
		this.persister = persister;
		this.statement = statement;
	}

	public boolean hasMoreElements() {
		if (!fetched) {
			try {
				hasRow = rows.next();
			} catch (Exception e) {
				throw new IllegalStateException("reading the next row failed", e);
			}
			fetched = true;
		}
		return hasRow;
	}

	/**
	 * The persister builds the bean for the current row, so a row of a subtype comes back from
	 * the home deployed under that subtype's name.
	 */
	public Object nextElement() {
		if (!hasMoreElements()) {
			throw new NoSuchElementException();
		}
		fetched = false;
		try {
			return persister.getBean(rows);
		} catch (Exception e) {
			throw new IllegalStateException("building the bean for a row failed", e);
		}
	}

	/**
	 * Closes the rows and hands the statement back to the persister.
	 */
	public void close() throws EJSPersistenceException {
		try {
			rows.close();
			persister.returnPreparedStatement(statement);
		} catch (Exception e) {
			throw new EJSPersistenceException("closing the finder failed", e);
		}
	}
}
