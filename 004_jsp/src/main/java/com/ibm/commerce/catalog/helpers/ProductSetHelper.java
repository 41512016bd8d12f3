package com.ibm.commerce.catalog.helpers;

import java.util.Arrays;
import java.util.stream.Collectors;

public class ProductSetHelper {

	/**
	 * The condition, starting with " AND ", that keeps table.column to the catalog entries of the
	 * included product sets, when there are any, and out of the excluded ones (PRSETCEREL).
	 */
	public static String makeUpProductSetEntitlementSQLString(String table, String column, Long[] inclusions, Long[] exclusions) {
		StringBuffer sql = new StringBuffer();
		if (inclusions.length > 0) {
			sql.append(" AND ").append(table).append('.').append(column).append(" IN ").append(entries(inclusions));
		}
		if (exclusions.length > 0) {
			sql.append(" AND ").append(table).append('.').append(column).append(" NOT IN ").append(entries(exclusions));
		}
		return sql.toString();
	}

	private static String entries(Long[] productSets) {
		return Arrays.stream(productSets).map(String::valueOf)
				.collect(Collectors.joining(", ", "(SELECT CATENTRY_ID FROM PRSETCEREL WHERE PRODUCTSET_ID IN (", "))"));
	}
}
