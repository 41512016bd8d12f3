package com.ibm.commerce.server;

import com.ibm.commerce.taglibs.base.tag.dev.util.BeanLocator;
import com.ibm.commerce.taglibs.base.tag.dev.util.BeanParser;
import com.ibm.commerce.tools.devtools.flexflow.runtime.api.FileRefHandler;
import com.ibm.commerce.tools.devtools.flexflow.runtime.impl.FileRefLocaleResolverDefaultImpl;
import com.ibm.commerce.tools.devtools.flexflow.scf.api.SCFFactory;
import com.ibm.commerce.tools.devtools.flexflow.scf.impl.SCFFileResolverDefaultImpl;
import com.ibm.commerce.tools.devtools.flexflow.util.FFLog;
import com.ibm.commerce.tools.devtools.flexflow.util.FFStandAloneLog;
import com.ibm.commerce.tools.devtools.flexflow.util.FlexflowConfig;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Instances share the static fields, so a view map filled by one instance is seen by every
 * instance in the same class loader.
 */
public class CollaborativeServlet extends HttpServlet {
	
	/**
	 * Copyright statement
	 */
	public static final String COPYRIGHT = 
        "(c) Copyright International Business Machines Corporation 2000,2001,2003";
	
	public static ResourceBundle registry = null;
	/**
	 * Maps a registry "url" attribute to its "jsp" attribute. Entries are only ever added or
	 * overwritten, so an entry removed from the registry file stays until the class is reloaded.
	 */
	public static HashMap hmap = new HashMap();
	
	/**
	 * Initializes the servlet. Reads the name of the flow registry file from
	 * the servlet's init parameters and initializes FlexFlow from it.
	 * @exception ServletException
	 */ 	
	public void init() throws ServletException {
		String sWebInfInstPath = getServletContext().getRealPath("WEB-INF");
		// The init parameter is joined to the WEB-INF real path with '/', which names the file on
		// every platform.
		String sConfigFile = sWebInfInstPath + "/" + getServletConfig().getInitParameter("FlowRegistry");
		System.out.println(sConfigFile);
		initFlowRegistry(sConfigFile, sWebInfInstPath);
	}


	/** 
	 * Intercepts requests from the servlet container and acts on it. The runtime
	 * permits the appearance of different interfaces based on dynamic data.
	 * @param HttpServletRequest req
	 * @param HttpServletResponse response
	 * @exception ServletException
	 * @exception IOException
	 */
	public synchronized void service(HttpServletRequest req, HttpServletResponse res)
         throws ServletException, IOException 
	{
		String sViewRegistry = null;	
		
		/**
		 * Initialize the runtime with information from the registry and cached the results.
		 */
		sViewRegistry = getServletContext().getRealPath("WEB-INF") + "/" + 
				getServletConfig().getInitParameter("ViewRegistry");
		// parseXmlFile returns null when the file cannot be read or parsed; the views read before
		// then stay in use.
		Document doc = parseXmlFile(sViewRegistry, false);

		if (doc != null) {
			NodeList viewInfos = doc.getElementsByTagName("entry");
			
			// The view registry is re-read on every request, so edits to it take effect without a
			// restart. A later entry with the same url replaces an earlier one.
			for ( int i = 0; i < viewInfos.getLength(); i++) {
				Element ele = (Element) viewInfos.item(i);
				String url = ele.getAttribute("url");
				String jsp = ele.getAttribute("jsp");
				hmap.put(url, jsp);
			}
		}
		

		/** 
		 * Put request data into a HashMap and attach it to request
		 * with attribute name of WCParam.
		 */
		
		HashMap coreParam = new HashMap();
		HashMap paramValuesMap = new HashMap();
		for (Enumeration e = req.getParameterNames(); e.hasMoreElements();) {
			String name = (String)e.nextElement();
			// getParameter gives only the first value for a name; WCParamValues keeps the full
			// array.
			coreParam.put(name, req.getParameter(name));
			paramValuesMap.put(name, req.getParameterValues(name));
		}
			
		req.setAttribute("WCParam", coreParam);
		req.setAttribute("WCParamValues", paramValuesMap);
		
		/**
		 * Get the command context, parses, and attaches it to request 
		 * with attribute name of CommandContext.
		 */
		try {
			BeanLocator bl = new BeanLocator("BeanLocation.xml");
			String sCommandContext = bl.getBeanFilename("CommandContext");
			BeanParser cp = new BeanParser(sCommandContext);
			req.setAttribute("CommandContext", cp.run());
		} catch (Exception e) {
			// Failures are only logged, so the request still goes on without a CommandContext
			// attribute.
			e.printStackTrace();
		} 
		
		/**
		 * Set view (i.e., interface) of next page dynamically.
		 * View is selected using a URL registry (e.g., viewRegistry).
		 */	
 		
		String url = req.getPathInfo(); 
		if (url == null) {
			url = req.getServletPath();
		}
		if (url.startsWith("//")) {
			url = url.substring(2);
		} else if (url.startsWith("/")) {
			url = url.substring(1);
		}

		int index = url.lastIndexOf(".");
		// A dot at position 0 does not count as an extension, so a name like ".x" is looked up in
		// the view map.
		if(index > 0) { 
			//no view specified (i.e. static/dynamic), just forward to
			//the jsp or html.
			String view = url.substring(index + 1);
			// The extension check alone would let "../" or WEB-INF paths reach the dispatcher.
			if(!isPublicPath(url)) {
				System.out.println("URL="+url);
				forwardView(req, res, "error.jsp");
			} else if(view.equalsIgnoreCase("jsp")) {
				forwardView(req, res, url);
			} else {
				forwardView(req, res, url);
			}
		} else {
			String taskURL;
			
			if(req.getParameter("URL") != null) {
				String path;
				if(url.lastIndexOf("/") != -1) {
					path = url.substring(0, url.lastIndexOf("/") + 1);
				} else {
					path = "";
				}
				// The URL parameter is resolved against the directory of the current path. For
				// example, path "a/b" with URL "c?x=1" gives taskURL "a/c?x=1" and url "a/c".
				taskURL = path + req.getParameter("URL");
				if(taskURL.indexOf("?") != -1) {
					url = taskURL.substring(0, taskURL.indexOf("?"));
				} else {
					url = taskURL;
				}
			} else {
				// When the request has no query string, this builds "url?null".
				taskURL = url + "?" + req.getQueryString();
			}
			// The exact URL with its query is tried first, then the bare path, so registry entries
			// with a query take precedence.
			if (hmap.containsKey(taskURL)) {
				String viewURL = (String) hmap.get(taskURL);
				forwardView(req, res, viewURL);
			} else if (hmap.containsKey(url)) {
				String viewURL = (String) hmap.get(url);
				forwardView(req, res, viewURL);	
			} else {
				/** todo: pass through the all the errors and then display
				 * an error page
				 */
				System.out.println("URL="+url);
				forwardView(req, res, "error.jsp");	
			}
		}
	}

	/**
	 * Release resources 
	 *
	 */
	public void destroy() {
	}

	/**
	 * Returns false for paths that step out of the web application root or
	 * point into its WEB-INF or META-INF folders.
	 */
	private static boolean isPublicPath(String path) {
		String[] segments = path.replace('\\', '/').split("/");
		for (int i = 0; i < segments.length; i++) {
			String segment = segments[i];
			// Text after ';' is dropped, so "WEB-INF;x" is still rejected.
			int semi = segment.indexOf(';');
			if (semi != -1) {
				segment = segment.substring(0, semi);
			}
			segment = segment.trim();
			// Names are compared case-insensitively, so "web-inf" is rejected as well.
			if (segment.equals("..")
					|| segment.equalsIgnoreCase("WEB-INF")
					|| segment.equalsIgnoreCase("META-INF")) {
				return false;
			}
		}
		return true;
	}

	protected void forwardView(HttpServletRequest req, HttpServletResponse res, String sModifiedURL) {
		try {
			// The container takes only a path that starts with '/', from the context root.
			getServletContext().getRequestDispatcher("/" + sModifiedURL).forward(req, res);
		} catch (Exception e) {
			// A failed forward is logged and answered with an error status.
			e.printStackTrace();
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * Utility method to parse an XML file.
	 */
	public static Document parseXmlFile(String filename, boolean validating)
	{
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(validating);
			dbf.setIgnoringComments(true);
			dbf.setIgnoringElementContentWhitespace(true);
			// do not resolve external general entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			return db.parse(new File(filename));
		} catch (SAXException sxe) {
			sxe.printStackTrace();
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}	
	// Every parse, configuration or IO failure ends up here with a null result.
	return null;
	}


	/**
	 * Reads the flow registry file and configures FlexFlow with the paths
	 * of its first flow element.
	 */	
	public static void initFlowRegistry(
		String sConfigFile, 
		String sWebInfInstPath)
	{
		try {
			Document flowRegistryDoc = parseXmlFile(sConfigFile, false);
			NodeList flowNodes = flowRegistryDoc.getElementsByTagName("flow");
			// Only the first flow element is used. With none, FlexFlow is left unconfigured.
			if (flowNodes.getLength() < 1) return;
			Element flowElement = (Element) flowNodes.item(0);
	
			// logging provider
			FFLog.setLoggingProvider(new FFStandAloneLog());
			
			// getAttribute returns "" for a missing attribute, and setAbsPath leaves "" unchanged.
			String sDTDPath = flowElement.getAttribute("DTDPath");
			sDTDPath = setAbsPath(sDTDPath, sWebInfInstPath);
			FlexflowConfig.setDTDPath(sDTDPath);
			String sFSFPath = flowElement.getAttribute("FSFPath");
			sFSFPath = setAbsPath(sFSFPath, sWebInfInstPath);
			FlexflowConfig.setFSFPath(sFSFPath);
			String sNotebookFile = flowElement.getAttribute("notebookFile");
			sNotebookFile = setAbsPath(sNotebookFile, sWebInfInstPath);
			FlexflowConfig.setNotebookFile(sNotebookFile);
			String sNotebookRelativeFile = flowElement.getAttribute("notebookRelativeFile");
			sNotebookRelativeFile = setAbsPath(sNotebookRelativeFile, sWebInfInstPath);
			FlexflowConfig.setNotebookRelativeFile(sNotebookRelativeFile);
			String sRepositoryPath = flowElement.getAttribute("repositoryPath");
			sRepositoryPath = setAbsPath(sRepositoryPath, sWebInfInstPath);
			FlexflowConfig.setRepositoryPath(sRepositoryPath);
			String sResourceConfigFile = flowElement.getAttribute("resourceConfigFile");
			sResourceConfigFile = setAbsPath(sResourceConfigFile, sWebInfInstPath);
			FlexflowConfig.setResourceConfigFile(sResourceConfigFile);	
			String sSCFFile = flowElement.getAttribute("SCFFile");
			sSCFFile = setAbsPath(sSCFFile, sWebInfInstPath);
			FlexflowConfig.setSCFFile(sSCFFile);		
			String sUIPath = flowElement.getAttribute("UIPath");
			sUIPath = setAbsPath(sUIPath, sWebInfInstPath);
			FlexflowConfig.setUIPath(sUIPath);
			String sStyleUIPath = flowElement.getAttribute("StyleUIPath");
			sStyleUIPath = setAbsPath(sStyleUIPath, sWebInfInstPath);
			FlexflowConfig.setStyleUIPath(sStyleUIPath);
			String sApplyPermanently = flowElement.getAttribute("ApplyPermanently");
			sApplyPermanently = setAbsPath(sApplyPermanently, sWebInfInstPath);
			FlexflowConfig.setApplyPermanently(sApplyPermanently);

			SCFFactory.setSCFFileResolver(new SCFFileResolverDefaultImpl());
			
			// file ref locale resolver
			FileRefHandler.setFileRefLocaleResolver(new FileRefLocaleResolverDefaultImpl());
			
		}
		catch (Exception ex) {
			// After an exception the rest of the settings are skipped, and init still succeeds.
			ex.printStackTrace();
		}
	}
	
	private static String setAbsPath(String sFile, String sWebInfInstPath) {
		String sPropVal = sFile;
		
		// For example, "$webInfInstPath$\dtd" with path "C:\app\WEB-INF" becomes
		// "C:/app/WEB-INF/dtd". The name between the first pair of '$' is the one that gets
		// replaced.
		while(sPropVal.indexOf("$webInfInstPath$") != -1) {
			int indexOfBegSubstitute = sPropVal.indexOf("$");
			String sPropName = sPropVal.substring(indexOfBegSubstitute+1, sPropVal.indexOf("$", indexOfBegSubstitute+1));

			String sReplacement = "$" + sPropName + "$";

			sPropVal = replace(sPropVal, sReplacement, sWebInfInstPath);

			// Backslashes in the whole value, not only the inserted part, are turned into '/'.
			sPropVal = sPropVal.replace('\\', '/');

		}
		return sPropVal;
	}
	
	public static final String replace( String str, String pattern, String replace )
	{
		int s = 0;
		int e = 0;
		// count starts at -1 and only goes down, so it never reaches 0 and every occurrence is
		// replaced.
		int count = -1;

		if ( str != null && pattern != null && replace != null )
		{ 
			e = str.indexOf( pattern );

			while ( e != -1 && count != 0 )
			{
				str = str.substring( 0, e ) + replace + str.substring( e + pattern.length() );
				// The search resumes after the inserted text, so a replacement that contains the
				// pattern is not scanned again.
				s = e + replace.length();
				e = str.indexOf( pattern, s );
				count--;
			}

			return str;
		}
		else
		{
			// Any null argument gives null instead of an exception.
			return null;
		}
		
	}	
	
}
