package com.ibm.commerce.contract.objects;

import java.io.Serializable;
import java.util.Objects;

/**
 * The primary key of a term and condition: its TERMCOND_ID. Homes hold their beans by key, so
 * two keys with the same number are equal.
 */
public class TermConditionKey implements Serializable {

	public Long referenceNumber;

	public TermConditionKey() {
	}

	public TermConditionKey(Long referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public boolean equals(Object other) {
		return other instanceof TermConditionKey && Objects.equals(referenceNumber, ((TermConditionKey) other).referenceNumber);
	}

	public int hashCode() {
		return Objects.hashCode(referenceNumber);
	}

	public String toString() {
		return String.valueOf(referenceNumber);
	}
}
