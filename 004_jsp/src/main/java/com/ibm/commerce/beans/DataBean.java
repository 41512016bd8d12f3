package com.ibm.commerce.beans;

import com.ibm.commerce.command.CommandContext;

/**
 * A bean a page activates: it fills itself from the database for the request's command context.
 */
public interface DataBean {

	void populate(CommandContext context) throws Exception;
}
