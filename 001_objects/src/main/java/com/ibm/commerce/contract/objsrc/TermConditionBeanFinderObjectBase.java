/*
 * Builds the search conditions for five finders by joining fixed fragments, then hands them and
 * the arguments to getMergedPreparedStatement, which returns the statement to run. Every condition
 * begins with the trading id. The placeholders run in the same order as the arguments passed, so a
 * new fragment must go where its argument sits in the list. Only the arguments are bound; no value
 * is written into the SQL text.
 */
package com.ibm.commerce.contract.objsrc;

import com.ibm.vap.finders.VapEJSJDBCFinderObject;

import java.sql.PreparedStatement;

/**
 * The finders whose search condition is merged into the persister's generic statement. A
 * TC-level participant is a PARTICIPNT row with the term's TERMCOND_ID and a null TRADING_ID; a
 * term's type is the TCTYPE_ID of its subtype in TCSUBTYPE.
 */
public class TermConditionBeanFinderObjectBase extends VapEJSJDBCFinderObject {

	/**
	 * T1 is the term row being searched.
	 */
	private static final String BY_TRADING = "T1.TRADING_ID = ?";
	private static final String BY_SUBTYPE = " AND T1.TCSUBTYPE_ID = ?";
	/**
	 * A term matches a type only through TCSUBTYPE; a subtype with no TCSUBTYPE row matches no
	 * type at all.
	 */
	private static final String BY_TYPE = " AND T1.TCSUBTYPE_ID IN (SELECT TCSUBTYPE_ID FROM TCSUBTYPE WHERE TCTYPE_ID = ?)";
	/**
	 * The TERMCOND_ID IS NOT NULL check matters because NOT IN is never true against a set holding
	 * a null. One participant row with both ids null would otherwise empty every result.
	 */
	private static final String WITHOUT_TC_PARTICIPANT =
		" AND T1.TERMCOND_ID NOT IN (SELECT TERMCOND_ID FROM PARTICIPNT WHERE TRADING_ID IS NULL AND TERMCOND_ID IS NOT NULL)";
	/**
	 * Only TC-level participants count for a buyer: the test's row (1, 7, 500) carries a trading
	 * id, so term 1 is not a match for member 500.
	 */
	private static final String FOR_BUYER =
		" AND T1.TERMCOND_ID IN (SELECT TERMCOND_ID FROM PARTICIPNT WHERE TRADING_ID IS NULL AND MEMBER_ID = ?)";

	public PreparedStatement findByTradingAndTCTypeWithoutTCParticipant(Long tradingId, String tcType) throws Exception {
		return getMergedPreparedStatement(BY_TRADING + BY_TYPE + WITHOUT_TC_PARTICIPANT, tradingId, tcType);
	}

	public PreparedStatement findByTradingAndTCSubTypeWithoutTCParticipant(Long tradingId, String tcSubType) throws Exception {
		return getMergedPreparedStatement(BY_TRADING + BY_SUBTYPE + WITHOUT_TC_PARTICIPANT, tradingId, tcSubType);
	}

	public PreparedStatement findByTradingForBuyer(Long tradingId, Long memberId) throws Exception {
		return getMergedPreparedStatement(BY_TRADING + FOR_BUYER, tradingId, memberId);
	}

	public PreparedStatement findByTradingAndTCSubTypeForBuyer(Long tradingId, String tcSubType, Long memberId) throws Exception {
		return getMergedPreparedStatement(BY_TRADING + BY_SUBTYPE + FOR_BUYER, tradingId, tcSubType, memberId);
	}

	public PreparedStatement findByTradingAndTCTypeForBuyer(Long tradingId, String tcType, Long memberId) throws Exception {
		return getMergedPreparedStatement(BY_TRADING + BY_TYPE + FOR_BUYER, tradingId, tcType, memberId);
	}
}
