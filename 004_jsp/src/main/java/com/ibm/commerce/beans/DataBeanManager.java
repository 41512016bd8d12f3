package com.ibm.commerce.beans;

import com.ibm.commerce.command.CommandContext;

import javax.servlet.ServletRequest;

public class DataBeanManager {

	/**
	 * Gives the bean the request's command context and fills it from the database.
	 */
	public static void activate(DataBean bean, ServletRequest request) throws Exception {
		bean.populate((CommandContext) request.getAttribute("CommandContext"));
	}
}
