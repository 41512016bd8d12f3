package com.ibm.commerce.base.objects;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Runs queries on the shared database.
 */
public class ServerJDBCHelperAccessBean {

	/**
	 * The rows of the query, each a Vector of its columns in select order. The values are bound
	 * to the query's parameters in order.
	 */
	public Vector<Vector<Object>> executeQuery(String sql, Object... values) throws SQLException {
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		try (Connection connection = Database.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			try (ResultSet rs = statement.executeQuery()) {
				int columns = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					Vector<Object> row = new Vector<Object>();
					for (int i = 1; i <= columns; i++) {
						row.add(rs.getObject(i));
					}
					rows.add(row);
				}
			}
		}
		return rows;
	}
}
