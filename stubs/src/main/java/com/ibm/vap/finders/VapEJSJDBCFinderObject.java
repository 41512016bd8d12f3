// Stand-in for the application server: the base of a bean's finder object.
package com.ibm.vap.finders;

import java.sql.PreparedStatement;

/**
 * A finder object writes only the search condition of its finders; the persister it is given
 * merges the condition into its generic statement.
 */
public class VapEJSJDBCFinderObject {

	private VapEJSJDBCRawFinderStatementHelper persister;

	public void setPersister(VapEJSJDBCRawFinderStatementHelper persister) {
		this.persister = persister;
	}

	/**
	 * The persister's merged statement with the values bound in order, once for each copy of the
	 * condition that the statement holds.
	 */
	protected PreparedStatement getMergedPreparedStatement(String searchCondition, Object... values) throws Exception {
		PreparedStatement statement = persister.getMergedPreparedStatement(searchCondition);
		int index = 1;
		for (int copy = 0; copy < persister.getMergedWhereCount(); copy++) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(index++, values[i]);
			}
		}
		return statement;
	}
}
