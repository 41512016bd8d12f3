// Stand-in for the application server: what a persister tells its finder object about the
// generic finder statement.
package com.ibm.vap.finders;

import java.sql.PreparedStatement;

public interface VapEJSJDBCRawFinderStatementHelper {

	/**
	 * The generic finder statement with searchCondition spliced in at each insert point.
	 */
	PreparedStatement getMergedPreparedStatement(String searchCondition) throws Exception;

	int getMergedWhereCount();

	String getGenericFindSqlString();

	int[] getGenericFindInsertPoints();
}
