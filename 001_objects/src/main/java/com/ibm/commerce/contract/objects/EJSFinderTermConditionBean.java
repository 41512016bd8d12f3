/*
 * Declares every lookup of the term and condition home; the persister implements it. A
 * single-result finder returns a TermCondition and throws ObjectNotFoundException when no row
 * matches. The others return an EJSFinder to enumerate, which may be empty.
 */
package com.ibm.commerce.contract.objects;

import com.ibm.ejs.persistence.EJSFinder;

import java.rmi.RemoteException;

import javax.ejb.FinderException;

/**
 * The finders of the term and condition home, implemented by its persister.
 */
public interface EJSFinderTermConditionBean {

	/**
	 * The home's held bean is tried before the database, so repeated calls with equal keys return
	 * the same object.
	 */
	TermCondition findByPrimaryKey(TermConditionKey key) throws RemoteException, FinderException;

	/**
	 * No match throws ObjectNotFoundException; in the test, trading 7 with sequence 9 does this.
	 */
	TermCondition findByTradingAndSequence(Long tradingId, Integer sequence) throws FinderException, RemoteException;

	EJSFinder findByTrading(Long tradingId) throws FinderException, RemoteException;

	EJSFinder findByTradingAndTCSubType(Long tradingId, String tcSubType) throws FinderException, RemoteException;

	EJSFinder findByTradingAndTCType(Long tradingId, String tcType) throws FinderException, RemoteException;

	EJSFinder findAllTCWithTCLevelParticipantByTrading(Long tradingId) throws FinderException, RemoteException;

	/**
	 * In these finders, an argument named by the name comes after the trading id in the same order
	 * as the parameter list.
	 */
	EJSFinder findByTradingAndTCTypeWithoutTCParticipant(Long tradingId, String tcType) throws FinderException, RemoteException;

	EJSFinder findByTradingAndTCSubTypeWithoutTCParticipant(Long tradingId, String tcSubType) throws FinderException, RemoteException;

	EJSFinder findByTradingForBuyer(Long tradingId, Long memberId) throws FinderException, RemoteException;

	EJSFinder findByTradingAndTCSubTypeForBuyer(Long tradingId, String tcSubType, Long memberId) throws FinderException, RemoteException;

	EJSFinder findByTradingAndTCTypeForBuyer(Long tradingId, String tcType, Long memberId) throws FinderException, RemoteException;
}
