/*
 * Walks one term through its whole life against the database that Database opens. main parses the
 * three arguments, deploys two homes on one connection, then uses the persister directly for
 * create, load and store, and through its finder interface for lookups. The one TermConditionBean
 * is created, changed and stored again, while print loads into a fresh bean each time, so the
 * output shows what the row holds rather than what the program set. The connection closes when the
 * try block ends, whether or not a step throws.
 */
package com.ibm.commerce.contract.example;

import com.ibm.commerce.base.objects.Database;
import com.ibm.commerce.contract.objects.EJSFinderTermConditionBean;
import com.ibm.commerce.contract.objects.EJSJDBCPersisterCMPTermConditionBean_3a2cf8ad;
import com.ibm.commerce.contract.objects.TermCondition;
import com.ibm.commerce.contract.objects.TermConditionBean;
import com.ibm.commerce.contract.objects.TermConditionKey;
import com.ibm.ejs.container.EJSHome;
import com.ibm.ejs.persistence.EJSFinder;

import java.sql.Connection;
import java.sql.Timestamp;

import javax.ejb.ObjectNotFoundException;

/**
 * Does the container's part for the term and condition persister: opens the database, deploys
 * the TermCondition home and the PaymentTC home beside it, then creates, finds, updates and
 * removes the term given on the command line, printing what comes back.
 * Arguments: term id, trading id, sequence.
 */
public class TermConditionExample {

	public static void main(String[] args) throws Exception {
		// The arguments are parsed before the database is opened, so a missing argument or a
		// non-number ends the run without touching it.
		TermConditionKey key = new TermConditionKey(Long.valueOf(args[0]));
		Long tradingId = Long.valueOf(args[1]);
		Integer sequence = Integer.valueOf(args[2]);

		try (Connection connection = Database.getConnection()) {
			EJSJDBCPersisterCMPTermConditionBean_3a2cf8ad persister = new EJSJDBCPersisterCMPTermConditionBean_3a2cf8ad();
			new EJSHome("TermCondition", TermConditionBean.class, TermCondition.class, persister, connection);
			// Rows tagged PaymentTC are built by this home.
			new EJSHome("PaymentTC", TermConditionBean.class, TermCondition.class,
					new EJSJDBCPersisterCMPTermConditionBean_3a2cf8ad(), connection);
			// The persister itself serves as the finder interface, so every lookup below runs
			// against the home deployed with it.
			EJSFinderTermConditionBean finders = persister;

			TermConditionBean bean = new TermConditionBean();
			bean.referenceNumber = key.referenceNumber;
			bean.tradingId = tradingId;
			bean.tcSequence = sequence;
			bean.mandatoryFlag = Integer.valueOf(1);
			bean.changeableFlag = Integer.valueOf(0);
			bean.timeCreated = new Timestamp(System.currentTimeMillis());
			// The row's key is bean.referenceNumber; timeUpdated stays null until the store below
			// sets it.
			persister._create(bean);
			System.out.println("created term " + key);
			print(persister, key);

			TermCondition found = finders.findByPrimaryKey(key);
			System.out.println("findByPrimaryKey(" + key + "): term " + found.getPrimaryKey());
			// This enumerates every term of the trading id, so rows left by earlier runs on the
			// same database show up too.
			EJSFinder terms = finders.findByTrading(tradingId);
			while (terms.hasMoreElements()) {
				System.out.println("findByTrading(" + tradingId + "): term " + ((TermCondition) terms.nextElement()).getPrimaryKey());
			}

			// The sequence goes up by one: arguments 5 7 1 store sequence 2, so
			// findByTradingAndSequence(7, 2) should return term 5.
			bean.tcSequence = Integer.valueOf(sequence.intValue() + 1);
			bean.timeUpdated = new Timestamp(System.currentTimeMillis());
			persister.store(bean);
			System.out.println("updated term " + key + " to sequence " + bean.tcSequence);
			System.out.println("findByTradingAndSequence(" + tradingId + ", " + bean.tcSequence + "): term "
					+ finders.findByTradingAndSequence(tradingId, bean.tcSequence).getPrimaryKey());
			print(persister, key);

			// The removal goes through the object found earlier; the test expects findByPrimaryKey
			// to throw ObjectNotFoundException afterwards rather than return the held bean.
			found.remove();
			System.out.println("removed term " + key);
			// Only ObjectNotFoundException is caught; if the term is still found, nothing is
			// printed for this step.
			try {
				finders.findByPrimaryKey(key);
			} catch (ObjectNotFoundException e) {
				System.out.println("findByPrimaryKey(" + key + "): not found");
			}
		}
	}

	/**
	 * A null column prints as null, because the persister leaves it null rather than 0.
	 */
	private static void print(EJSJDBCPersisterCMPTermConditionBean_3a2cf8ad persister, TermConditionKey key) throws Exception {
		TermConditionBean bean = new TermConditionBean();
		persister.load(bean, key, false);
		System.out.println("load(" + key + "): trading " + bean.tradingId + ", sequence " + bean.tcSequence + ", mandatory "
				+ bean.mandatoryFlag + ", changeable " + bean.changeableFlag + ", created " + bean.timeCreated
				+ ", updated " + bean.timeUpdated);
	}
}
