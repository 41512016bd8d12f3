package com.ibm.commerce.tools.contract.beans;

/**
 * An account of a store: the customer it is for.
 */
public class AccountDataBean {

	private final String customerId;

	public AccountDataBean(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerId() {
		return customerId;
	}
}
