/*
 * Runs the term and condition persister against an in-memory H2 database opened through Database.
 * Before each test it deploys three homes on one connection and empties TERMCOND, PARTICIPNT and
 * TCSUBTYPE, so no rows carry over between tests. Rows are mostly inserted by raw SQL through term
 * and sql, then read back through the persister, its finders or a home. The tests pin down null
 * handling, the tag that store writes, the home being tried before the database, each finder's
 * results, and which home builds the bean for a row's tag.
 */
package com.ibm.commerce.contract.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.commerce.base.objects.Database;
import com.ibm.ejs.container.EJSHome;
import com.ibm.ejs.persistence.EJSFinder;
import com.ibm.ejs.persistence.EJSPersistenceException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.ObjectNotFoundException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TermConditionPersisterTest {

	private Connection connection;
	private EJSJDBCPersisterCMPTermConditionBean_3a2cf8ad persister;
	private EJSHome paymentHome;

	@BeforeEach
	void deploy() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, and because
		// the URL is always the same, Database runs the schema script only once per JVM.
		System.setProperty(Database.URL_PROPERTY, "jdbc:h2:mem:objects;DB_CLOSE_DELAY=-1");
		connection = Database.getConnection();
		// The schema is not re-run for a URL already prepared, so the tables are emptied here
		// instead.
		sql("DELETE FROM TERMCOND", "DELETE FROM PARTICIPNT", "DELETE FROM TCSUBTYPE");
		persister = new EJSJDBCPersisterCMPTermConditionBean_3a2cf8ad();
		new EJSHome("TermCondition", TermConditionBean.class, TermCondition.class, persister, connection);
		// paymentHome is kept so a test can ask which beans it holds; the ShippingTCShippingMode
		// home gives the finder tests' rows with that tag a home.
		paymentHome = new EJSHome("PaymentTC", TermConditionBean.class, TermCondition.class,
				new EJSJDBCPersisterCMPTermConditionBean_3a2cf8ad(), connection);
		new EJSHome("ShippingTCShippingMode", TermConditionBean.class, TermCondition.class,
				new EJSJDBCPersisterCMPTermConditionBean_3a2cf8ad(), connection);
	}

	private void sql(String... statements) throws Exception {
		try (Statement statement = connection.createStatement()) {
			for (String s : statements) {
				statement.execute(s);
			}
		}
	}

	/**
	 * Only the four columns the finders look at are filled, so the flags and times stay NULL. The
	 * subtype is quoted straight into the SQL, so it must not contain a quote.
	 */
	private void term(long id, long trading, int sequence, String subtype) throws Exception {
		sql("INSERT INTO TERMCOND (TERMCOND_ID, TRADING_ID, SEQUENCE, TCSUBTYPE_ID) VALUES (" + id + ", " + trading + ", "
				+ sequence + ", '" + subtype + "')");
	}

	/**
	 * This drains the finder, so each EJSFinder can be read only once; the ids come back in
	 * enumeration order, and the assertions compare ordered lists.
	 */
	private static List<Long> keys(EJSFinder finder) throws Exception {
		List<Long> keys = new ArrayList<Long>();
		while (finder.hasMoreElements()) {
			keys.add(((TermConditionKey) ((TermCondition) finder.nextElement()).getPrimaryKey()).referenceNumber);
		}
		return keys;
	}

	@Test
	void createLoadStoreRemove() throws Exception {
		TermConditionBean bean = new TermConditionBean();
		bean.referenceNumber = 1L;
		bean.mandatoryFlag = 1;
		bean.changeableFlag = 0;
		bean.tradingId = 7L;
		bean.timeCreated = Timestamp.valueOf("2026-01-02 03:04:05");
		// tcSequence and timeUpdated are left null to check that the persister writes NULL rather
		// than 0.
		persister._create(bean);

		TermConditionBean read = new TermConditionBean();
		persister.load(read, new TermConditionKey(1L), false);
		assertEquals(1, read.mandatoryFlag);
		assertEquals(0, read.changeableFlag);
		assertEquals(7L, read.tradingId);
		assertNull(read.tcSequence, "a NULL column stays null, not 0");
		assertEquals(bean.timeCreated, read.timeCreated);
		assertNull(read.timeUpdated);

		bean.tcSequence = 3;
		bean.mandatoryFlag = null;
		persister.store(bean);
		// refresh reloads into the same read object, so the stored sequence 3 and the nulled
		// mandatoryFlag must show up without a new load.
		persister.refresh(read, true);
		assertEquals(3, read.tcSequence);
		assertNull(read.mandatoryFlag);

		persister.remove(bean);
		// After the remove, load must throw ObjectNotFoundException rather than leave read as it
		// was.
		assertThrows(ObjectNotFoundException.class, () -> persister.load(read, new TermConditionKey(1L), false));
	}

	@Test
	void storeTagsTheRowTermCondition() throws Exception {
		term(2, 7, 1, "PaymentTC");
		TermConditionBean bean = new TermConditionBean();
		persister.load(bean, new TermConditionKey(2L), false);
		// The row was inserted tagged PaymentTC, yet a store through this persister rewrites its
		// TCSUBTYPE_ID to TermCondition.
		persister.store(bean);
		try (Statement statement = connection.createStatement();
				ResultSet rs = statement.executeQuery("SELECT TCSUBTYPE_ID FROM TERMCOND WHERE TERMCOND_ID = 2")) {
			rs.next();
			assertEquals("TermCondition", rs.getString(1));
		}
	}

	@Test
	void findByPrimaryKeyTriesTheHomeFirst() throws Exception {
		term(3, 7, 1, "TermCondition");
		// The first lookup reads the database and leaves the bean in the home; the second, with an
		// equal but distinct key, must return that same object.
		TermCondition first = persister.findByPrimaryKey(new TermConditionKey(3L));
		assertSame(first, persister.findByPrimaryKey(new TermConditionKey(3L)), "the bean the home holds");
		first.remove();
		// After first.remove(), neither the held bean nor the deleted row may come back.
		assertThrows(ObjectNotFoundException.class, () -> persister.findByPrimaryKey(new TermConditionKey(3L)));
	}

	@Test
	void findersOfThePersister() throws Exception {
		term(1, 7, 1, "TermCondition");
		term(2, 7, 2, "PaymentTC");
		term(3, 7, 2, "ShippingTCShippingMode");
		term(4, 8, 1, "PaymentTC");
		// The PARTICIPNT values are read as TERMCOND_ID, TRADING_ID, MEMBER_ID, which is what the
		// expected results below assume.
		sql("INSERT INTO TCSUBTYPE VALUES ('ShippingTCShippingMode', 'ShippingTC'), ('PaymentTC', 'PaymentTC')",
				"INSERT INTO PARTICIPNT VALUES (3, NULL, 500), (1, 7, 500)");

		// Term 4 belongs to trading 8, so only 1, 2 and 3 are expected, in id order.
		assertEquals(List.of(1L, 2L, 3L), keys(persister.findByTrading(7L)));
		assertEquals(2L, ((TermConditionKey) persister.findByTradingAndSequence(7L, 2).getPrimaryKey()).referenceNumber);
		assertThrows(ObjectNotFoundException.class, () -> persister.findByTradingAndSequence(7L, 9));
		assertEquals(List.of(2L), keys(persister.findByTradingAndTCSubType(7L, "PaymentTC")));
		// A null subtype gives an empty result, not an error.
		assertEquals(List.of(), keys(persister.findByTradingAndTCSubType(7L, null)));
		assertEquals(List.of(3L), keys(persister.findByTradingAndTCType(7L, "ShippingTC")));
		// Only term 3 has a participant with a null TRADING_ID; term 1's participant carries
		// trading 7 and does not count.
		assertEquals(List.of(3L), keys(persister.findAllTCWithTCLevelParticipantByTrading(7L)));
	}

	@Test
	void findersOfTheFinderObject() throws Exception {
		assertEquals(1071, persister.getGenericFindInsertPoints()[0]);
		term(1, 7, 1, "PaymentTC");
		term(2, 7, 2, "PaymentTC");
		term(3, 7, 3, "ShippingTCShippingMode");
		sql("INSERT INTO TCSUBTYPE VALUES ('ShippingTCShippingMode', 'ShippingTC'), ('PaymentTC', 'PaymentTC')",
				"INSERT INTO PARTICIPNT VALUES (2, NULL, 500), (3, NULL, 600), (1, 7, 500)");

		// Terms 2 and 3 have TC-level participants, so only term 1 remains. PaymentTC maps to type
		// PaymentTC in TCSUBTYPE, so the type finder gives the same answer.
		assertEquals(List.of(1L), keys(persister.findByTradingAndTCSubTypeWithoutTCParticipant(7L, "PaymentTC")));
		assertEquals(List.of(1L), keys(persister.findByTradingAndTCTypeWithoutTCParticipant(7L, "PaymentTC")));
		assertEquals(List.of(2L), keys(persister.findByTradingForBuyer(7L, 500L)));
		assertEquals(List.of(2L), keys(persister.findByTradingAndTCSubTypeForBuyer(7L, "PaymentTC", 500L)));
		// Member 600 is a TC-level participant only on term 3, whose subtype is not PaymentTC, so
		// nothing matches.
		assertEquals(List.of(), keys(persister.findByTradingAndTCSubTypeForBuyer(7L, "PaymentTC", 600L)));
		assertEquals(List.of(3L), keys(persister.findByTradingAndTCTypeForBuyer(7L, "ShippingTC", 600L)));
	}

	@Test
	void getBeanAsksTheHomeOfTheRowsTag() throws Exception {
		term(1, 7, 1, "TermCondition");
		term(2, 7, 2, "PaymentTC");
		// No home is deployed for InvoiceTC or SomethingElse, and the assertions below expect them
		// to fail differently: InvoiceTC with EJSPersistenceException, SomethingElse as not found.
		term(3, 7, 3, "InvoiceTC");
		term(4, 7, 4, "SomethingElse");

		assertNotNull(persister.findByPrimaryKey(new TermConditionKey(1L)));
		// Looking up term 1 leaves its bean in the TermCondition home only, so paymentHome holds
		// nothing under that key.
		assertNull(paymentHome.getBean(new TermConditionKey(1L)));
		persister.findByPrimaryKey(new TermConditionKey(2L));
		assertNotNull(paymentHome.getBean(new TermConditionKey(2L)), "built by the PaymentTC home");
		assertThrows(EJSPersistenceException.class, () -> persister.findByPrimaryKey(new TermConditionKey(3L)));
		assertThrows(ObjectNotFoundException.class, () -> persister.findByPrimaryKey(new TermConditionKey(4L)));
		// A row with an unknown tag is left out of finder results rather than raising an error.
		assertFalse(keys(persister.findByTradingAndTCSubType(7L, "SomethingElse")).iterator().hasNext());
	}
}
