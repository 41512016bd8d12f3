package com.ibm.commerce.contract.objimpl;

import java.sql.Timestamp;

/**
 * The persistent fields of a term and condition, one per TERMCOND column that the persister
 * reads and writes.
 */
public class TermConditionBeanBase {

	public Long referenceNumber;
	public Integer mandatoryFlag;
	public Integer changeableFlag;
	public Integer tcSequence;
	public Long tradingId;
	public Timestamp timeCreated;
	public Timestamp timeUpdated;
}
