/*
 * Starts the web application in an embedded Jetty server with JSP support, on a free loopback
 * port, over an in-memory H2 database seeded once before all tests. The tests then fetch pages
 * over HTTP and check their text. Every test shares the seeded rows, so a test that changes them
 * restores them in a finally block. The static view map of CollaborativeServlet is also shared,
 * and entries a test adds to it stay for the rest of the run.
 */
package com.ibm.commerce.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.commerce.base.objects.Database;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.tools.devtools.flexflow.util.FlexflowConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the web application in Jetty 9.4 as the README's command does, on an H2 database that
 * the test fills, and asks it for its pages over HTTP.
 */
class WebApplicationTest {

	/**
	 * The running server, kept so stop can shut it down.
	 */
	private static Server server;
	/**
	 * Root URL of the web application with the bound port and a trailing slash, so get appends
	 * relative paths such as servlet/Probe.
	 */
	private static String base;

	/** Writes what the servlet attached to the request. */
	public static class ProbeServlet extends HttpServlet {
		/**
		 * Prints the first value of parameter a, the number of its values, then the context's
		 * store, language, locale, user and the first agreement's trading id, all separated by
		 * spaces. For ?a=1&a=2 the line starts with "1 2".
		 */
		protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
			CommandContext context = (CommandContext) req.getAttribute("CommandContext");
			res.getWriter().print(((Map<?, ?>) req.getAttribute("WCParam")).get("a") + " "
					+ ((String[]) ((Map<?, ?>) req.getAttribute("WCParamValues")).get("a")).length + " "
					+ context.getStoreId() + " " + context.getLanguageId() + " " + context.getLocale() + " "
					+ context.getUserId() + " " + context.getCurrentTradingAgreements()[0].getTradingId());
		}
	}

	@BeforeAll
	static void start() throws Exception {
		// Set before the first connection is opened. DB_CLOSE_DELAY=-1 keeps the in-memory
		// database alive after each connection closes, so the rows inserted here are still there
		// when pages query it.
		System.setProperty(Database.URL_PROPERTY, "jdbc:h2:mem:web;DB_CLOSE_DELAY=-1");
		// The numbers the tests check: store 10101 is owned by member 7000 and related to store
		// 10102. Group 1, RegisteredCustomers, of owner 7000 holds six members. Accounts 7400
		// (live) and 7500 (marked for delete) are in store 10101, and 7200 only in store 10102.
		// Agreement 10001 includes product set 800 and excludes set 900.
		sql("INSERT INTO STOREENT VALUES (10101, 7000, 'Seller'), (10102, 7001, 'Assets'), (10103, 7002, 'Elsewhere')",
				"INSERT INTO STOREREL VALUES (10101, 10102)",
				"INSERT INTO ORGENTITY VALUES (7000, 'O', 'Seller', 'o=seller'), (7100, 'O', 'Buyer \"A\"', 'o=a'), "
						+ "(7200, 'O', 'Buyer B', 'o=b'), (7300, 'O', '', 'o=unnamed'), (7400, 'O', 'Live', 'o=live'), "
						+ "(7500, 'O', 'Deleted', 'o=deleted'), (7600, 'O', 'Not registered', 'o=c'), (7700, 'OU', 'Unit', 'o=u')",
				"INSERT INTO MBRGRP VALUES (1, 7000, 'RegisteredCustomers'), (2, 7000, 'Gold <\"VIP\">'), (3, 7001, 'Other')",
				"INSERT INTO MBRGRPMBR VALUES (1, 7000), (1, 7100), (1, 7200), (1, 7300), (1, 7400), (1, 7500)",
				"INSERT INTO ACCOUNT VALUES (7400, 10101, 0), (7500, 10101, 1), (7200, 10102, 0)",
				"INSERT INTO CATENTRY VALUES (1, 'P-1', 'ProductBean', 0), (2, 'Z-2', 'ProductBean', 0), (3, 'I-3', 'ItemBean', 0), "
						+ "(4, 'P-4', 'ProductBean', 1), (5, 'P-5', 'ProductBean', 0), (6, 'P-6', 'ProductBean', 0), "
						+ "(7, 'P-7', 'ProductBean', 0), (8, 'P-8', 'ProductBean', 0)",
				"INSERT INTO CATGPENREL VALUES (20, 10, 1, 2), (20, 10, 2, 1), (20, 10, 3, 3), (20, 10, 4, 4), (20, 10, 5, 5), "
						+ "(20, 10, 6, 6), (20, 11, 7, 7), (20, 10, 8, 8)",
				"INSERT INTO STORECENT VALUES (10101, 1), (10102, 2), (10101, 3), (10101, 4), (10101, 5), (10103, 6), (10101, 7), (10101, 8)",
				"INSERT INTO TERMCOND (TERMCOND_ID, TRADING_ID, TCSUBTYPE_ID, BIGINTFIELD1) VALUES "
						+ "(1, 10001, 'ProductSetTCInclusion', 800), (2, 10001, 'ProductSetTCExclusion', 900)",
				"INSERT INTO PRSETCEREL VALUES (800, 1), (800, 2), (800, 5), (800, 6), (800, 7), (900, 5)",
				// 201 entries of category 21, for two pages; all in product set 800
				"INSERT INTO CATENTRY SELECT 1000 + X, 'B-' || X, 'ProductBean', 0 FROM SYSTEM_RANGE(1, 201)",
				"INSERT INTO CATGPENREL SELECT 21, 10, 1000 + X, X FROM SYSTEM_RANGE(1, 201)",
				"INSERT INTO STORECENT SELECT 10101, 1000 + X FROM SYSTEM_RANGE(1, 201)",
				"INSERT INTO PRSETCEREL SELECT 800, 1000 + X FROM SYSTEM_RANGE(1, 201)");

		server = new Server();
		// No port is set, so Jetty binds a free one, which is read back after start.
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		// Serves src/main/webapp as it is, resolved against the working directory, under
		// /webapp/wcs/tools.
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/webapp/wcs/tools");
		// Parent-first loading makes the webapp use the test classpath's classes. The static
		// CollaborativeServlet.hmap the tests write is therefore the same map the servlet reads.
		webapp.setParentLoaderPriority(true);
		// Registers Jasper's initializer, and the next step starts it with the context; together
		// they set up JSP compilation for the .jsp pages.
		webapp.setAttribute("org.eclipse.jetty.containerInitializers",
				List.of(new ContainerInitializer(new JettyJasperInitializer(), null)));
		webapp.addBean(new ServletContainerInitializersStarter(webapp), true);
		// Mapped at /probe inside the context, so the view entry Probe -> probe routes
		// servlet/Probe to it.
		webapp.addServlet(ProbeServlet.class, "/probe");
		// The same servlet with a view registry that is not there
		ServletHolder broken = webapp.addServlet(CollaborativeServlet.class, "/broken/*");
		broken.setInitParameter("FlowRegistry", "FlowRegistry.xml");
		// The test expects this servlet still to serve views because an unreadable registry keeps
		// the views read before.
		broken.setInitParameter("ViewRegistry", "Missing.xml");
		server.setHandler(webapp);
		server.start();
		// getLocalPort is only meaningful once start has bound the connector.
		base = "http://127.0.0.1:" + connector.getLocalPort() + "/webapp/wcs/tools/";
	}

	@AfterAll
	static void stop() throws Exception {
		// Stops Jetty; the in-memory database remains until the JVM exits.
		server.stop();
	}

	/**
	 * Runs each statement in order on one connection; the first failure stops the rest and fails
	 * the caller.
	 */
	private static void sql(String... statements) throws Exception {
		try (Connection connection = Database.getConnection(); Statement statement = connection.createStatement()) {
			for (String s : statements) {
				statement.execute(s);
			}
		}
	}

	/**
	 * Decodes the body as UTF-8. openStream throws IOException on a status of 400 or more, so the
	 * error pages the tests read this way come back with a lower status.
	 */
	private static String get(String path) throws IOException {
		try (InputStream in = new URL(base + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Counts non-overlapping matches, for example the 200 addDlistCheck( rows on a full page.
	 */
	private static int count(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		int n = 0;
		while (m.find()) {
			n++;
		}
		return n;
	}

	@Test
	void initReadsTheFlowRegistry() throws Exception {
		// DTDPath, StyleUIPath and SCFFile are expected as absolute paths under the canonical
		// WEB-INF. notebookRelativeFile is expected exactly as written, backslashes included, and
		// ApplyPermanently as the string false.
		String webInf = new java.io.File("src/main/webapp/WEB-INF").getCanonicalPath();
		assertEquals(webInf + "/xml/tools/dtd", FlexflowConfig.get("DTDPath"));
		assertEquals(webInf + "/xml/tools/flexflow/ui/style", FlexflowConfig.get("StyleUIPath"));
		assertEquals(webInf + "/xml/tools/flexflow/scf.xml", FlexflowConfig.get("SCFFile"));
		assertEquals("xml\\tools\\flexflow\\notebook.xml", FlexflowConfig.get("notebookRelativeFile"));
		assertEquals("false", FlexflowConfig.get("ApplyPermanently"));
	}

	@Test
	void theViewRegistryPicksThePage() throws Exception {
		String segments = "Customer segments<br>";
		String account = "<h1>Customer</h1>";
		String error = "<title>Error</title>";
		assertTrue(get("servlet/SegmentsPanelView").contains(segments));
		// Entries put into the shared map take effect on the next request and stay for later
		// tests.
		CollaborativeServlet.hmap.put("SegmentsPanelView?exact=1", "AccountCustomerOrganizationPanel.jsp");
		CollaborativeServlet.hmap.put("a/SegmentsPanelView", "SegmentsPanel.jsp");
		// exact=1 matches the entry written with its query and gets the account page. exact=2 has
		// no such entry, so the bare path SegmentsPanelView decides.
		assertTrue(get("servlet/SegmentsPanelView?exact=1").contains(account), "the URL with its query first");
		assertTrue(get("servlet/SegmentsPanelView?exact=2").contains(segments), "then the bare path");
		// URL=SegmentsPanelView?x=1 is resolved against the request's directory a/, which matches
		// the a/SegmentsPanelView entry added above.
		assertTrue(get("servlet/a/b?URL=SegmentsPanelView%3Fx%3D1").contains(segments), "URL against the current directory");
		assertTrue(get("servlet/Unknown").contains(error));
		// Paths into WEB-INF, in any letter case and with a path parameter, give the error page
		// instead of the file.
		assertTrue(get("servlet/WEB-INF/web.xml").contains(error));
		assertTrue(get("servlet/web-inf;x/SegmentsPanel.jsp").contains(error));
		assertTrue(get("servlet/SegmentsPanel.jsp").contains(segments), "a .jsp path directly");
		assertTrue(get("broken/SegmentsPanelView").contains(segments), "an unreadable registry keeps the views read before");
	}

	@Test
	void eachRequestCarriesItsParametersAndTheCommandContext() throws Exception {
		CollaborativeServlet.hmap.put("Probe", "probe");
		// Expected: a's first value 1, its 2 values, store 10101, language -1, locale en_US, user
		// 2001 and trading id 10001. The request names none of the context values.
		assertEquals("1 2 10101 -1 en_US 2001 10001", get("servlet/Probe?a=1&a=2"));
	}

	@Test
	void accountCustomerOrganizationPanel() throws Exception {
		// Of group 1's six members only 7100 and 7200 are expected. 7000 owns the store, 7300 has
		// an empty name, and 7400 and 7500 have accounts in store 10101, live and marked for
		// delete. 7200's account is in store 10102.
		String page = get("servlet/AccountCustomerOrganizationPanelView");
		assertTrue(page.contains("<title>Account Customer Organization</title>"));
		assertTrue(page.contains("arm.org = \"7000\";"));
		assertTrue(page.contains("arm.orgDN = \"o=seller\";"));
		assertTrue(page.contains("new Option(\"Please specify\", \"\", false, false)"));
		assertTrue(page.contains("new Option(\"Buyer \\\"A\\\"\", \"7100\", false, false)"));
		assertTrue(page.contains("new Option(\"Buyer B\", \"7200\", false, false)"), "an account in another store does not count");
		// Three options: the placeholder and the two buyers.
		assertEquals(3, count(page, "OrgName.options\\[count\\] = new Option"), page);

		// Without a RegisteredCustomers group the business organizations are offered.
		sql("UPDATE MBRGRP SET MBRGRPNAME = 'Renamed' WHERE MBRGRP_ID = 1");
		// The rename is undone in finally, so tests sharing the database still see
		// RegisteredCustomers even if this request fails.
		try {
			page = get("servlet/AccountCustomerOrganizationPanelView");
		} finally {
			sql("UPDATE MBRGRP SET MBRGRPNAME = 'RegisteredCustomers' WHERE MBRGRP_ID = 1");
		}
		// With group 1 renamed, the organizations of type O are offered. After the same exclusions
		// 7100, 7200 and 7600 remain, which makes four options with the placeholder.
		assertTrue(page.contains("new Option(\"Not registered\", \"7600\", false, false)"));
		assertFalse(page.contains("\"7700\""), "an organizational unit is no business organization");
		assertEquals(4, count(page, "OrgName.options\\[count\\] = new Option"), page);

		// Requested directly rather than through the servlet, the page has no CommandContext
		// attribute and ends with that message.
		assertTrue(get("AccountCustomerOrganizationPanel.jsp").trim().endsWith("-->\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0//EN\">\r\n\r\n\r\nCommandContext is null"));
	}

	@Test
	void navCatTargetProducts() throws Exception {
		// Category 20 of catalog 10 counts 2, because only entries 1 and 2 pass. Entry 3 is an
		// item, 4 is marked for delete, 5 is in excluded set 900, 6 belongs to store 10103 off the
		// store path, 7 is in catalog 11, and 8 is in no included set.
		String page = get("servlet/NavCatTargetProducts?catalogId=10&categoryId=20");
		assertTrue(page.contains("parent.updateCategoryProductCounts(10, 20, 2);"), page);
		// Entry 2 has sequence 1 and entry 1 has sequence 2, so entry 2 is listed first.
		assertTrue(page.indexOf("addDlistCheck( \"2\"") < page.indexOf("addDlistCheck( \"1\""), "by sequence");
		// Entry 2 belongs to related store 10102, so it is not owned and gets the locked row.
		// Entry 1 belongs to store 10101 itself.
		assertTrue(page.contains("bOwnThisCatentry=false;\r\n\t\tif(bParentLocked && (!bOwnThisCatentry))\t\t\r\n\t\t{\r\n\t\t\tstartDlistRow(\"_lock\");\r\n\t\t\taddDlistCheck_Locked( \"2\""));
		assertTrue(page.contains("bOwnThisCatentry=true;\r\n\t\tif(bParentLocked && (!bOwnThisCatentry))\t\t\r\n\t\t{\r\n\t\t\tstartDlistRow(\"_lock\");\r\n\t\t\taddDlistCheck_Locked( \"1\""));
		assertFalse(page.contains("CP_table"), "one page has no paging controls");

		page = get("servlet/NavCatTargetProducts?catalogId=10&categoryId=20&orderby=CATENTRY.PARTNUMBER");
		// Part number P-1 sorts before Z-2.
		assertTrue(page.indexOf("addDlistCheck( \"1\"") < page.indexOf("addDlistCheck( \"2\""), "by part number");
		page = get("servlet/NavCatTargetProducts?catalogId=10&categoryId=20&orderby=CATENTRY.PARTNUMBER%20DESC");
		assertTrue(page.contains("mySort(\"CATGPENREL.SEQUENCE\")"), "anything else falls back to the sequence");

		// Category 21's 201 entries at 200 a page: page 1 shows 200 rows and a next button.
		// startIndex=2 shows the last row and a previous button.
		page = get("servlet/NavCatTargetProducts?catalogId=10&categoryId=21");
		assertTrue(page.contains("updateCategoryProductCounts(10, 21, 201);"));
		assertEquals(200, count(page, "addDlistCheck\\( \""));
		assertTrue(page.contains("Page <b><SPAN id=numofpage>1</SPAN></b> of <SPAN id=totalpage>2</SPAN>"));
		assertTrue(page.contains("control_panel_next_but1") && !page.contains("control_panel_prev_but1"));
		page = get("servlet/NavCatTargetProducts?catalogId=10&categoryId=21&startIndex=2");
		assertEquals(1, count(page, "addDlistCheck\\( \""));
		assertTrue(page.contains("control_panel_prev_but1") && !page.contains("control_panel_next_but1"));

		page = get("servlet/NavCatTargetProducts?catalogId=x&categoryId=20");
		// A catalogId that is not a number is printed as null, and the count is 0.
		assertTrue(page.contains("parent.updateCategoryProductCounts(null, 20, 0);"));
	}

	@Test
	void segmentsPanel() throws Exception {
		// Owner 7000 of store 10101 owns groups 1 and 2, listed by group id; group 3 belongs to
		// 7001.
		String page = get("servlet/SegmentsPanelView");
		assertTrue(page.contains("allSegments[0] = \"RegisteredCustomers\";"));
		// The group name is escaped for a script string: each quote gets a backslash and < becomes
		// \x3C, as UIUtil.toJavaScript does.
		assertTrue(page.contains("allSegments[1] = \"Gold \\x3C\\\"VIP\\\">\";"));
		assertFalse(page.contains("allSegments[2]"), "another store's groups are not its segments");
		assertTrue(page.contains("<option value=\"oneOf\">Customers in at least one of the selected segments</option>"));
		assertTrue(page.contains("Selected segments<br>") && page.contains("Available segments<br>"));
		assertTrue(page.contains("value=\"  Add  \"") && page.contains("value=\"  Remove  \""));
	}
}
