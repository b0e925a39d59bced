/*
 * Checks the web.xml that WarDeployment writes for Server1, for the two shipped descriptor types
 * and for custom types read from WARDeploymentDT.xml. Each main gets a servlet, and each *_impl
 * class reachable from them gets one too. A three-tier HTTP setup instead gets a single
 * ServletAppServer servlet. The shipped descriptor file and client.cfg are restored after the
 * tests that change them.
 */
package com.genexus.gx.deployment;

import static org.junit.jupiter.api.Assertions.*;

import com.genexus.Application;
import com.genexus.ui.GXComboBox;
import com.genexus.xml.XMLWriter;
import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class WebXmlTest
{
	static String shipped;

	@BeforeAll
	static void model() throws Exception
	{
		Model.create("[Server1]\nTransferFiles=1\n[War Deployment - Server1]\nContainerName=hello\nDescriptorType=Servlet 2.3\n",
			"main(uhello, 'Server1', 'HTTP', 'Hello').\nmain(ustats, 'Server1', 'HTTP', 'Stats').\n");
		Model.compile("public class uhello { Object o = new hfoo_impl(); }", "class hfoo_impl { }", "public class ustats { }");
		shipped = Model.read("WARDeploymentDT.xml");
		Model.registerMains();
	}

	static String webXml(String type)
	{
		XMLWriter xml = new XMLWriter();
		WarDeployment.getWebXML(xml, "Server1", "hello", type);
		return xml.getResultingString();
	}

	static Document parse(String xml) throws Exception
	{
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// External DTD loading is turned off, so parsing does not try to fetch the URI named in
		// the DOCTYPE.
		f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	static List<String> names(Document doc, String tag)
	{
		List<String> out = new java.util.ArrayList<>();
		// Element texts are collected in document order, so servlet and servlet-mapping entries
		// can be told apart by their position.
		for (int i = 0; i < doc.getElementsByTagName(tag).getLength(); i++)
			out.add(doc.getElementsByTagName(tag).item(i).getTextContent());
		return out;
	}

	// The default web.xml of both shipped types, a servlet per main and per *_impl web object
	@Test
	void writesTheDescriptorOfTheShippedTypes() throws Exception
	{
		uwardepl panel = new uwardepl(-1);
		panel.execute();
		// execute fills deploymentDescriptor with the type that Server1's DescriptorType selects.
		String servlet23 = panel.deploymentDescriptor;
		assertTrue(servlet23.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" \"http://java.sun.com/dtd/web-app_2_3.dtd\">\r\n<web-app>"), servlet23);
		Document doc = parse(servlet23);
		// The class hfoo_impl gives a servlet named com.app.hfoo, without the _impl suffix.
		// Servlet 2.3 lists every servlet first and every mapping after.
		assertEquals(List.of("Hello", "Stats", "com.app.hfoo", "Hello", "Stats", "com.app.hfoo"), names(doc, "servlet-name"));
		assertEquals(List.of("com.app.uhello", "com.app.ustats", "com.app.hfoo"), names(doc, "servlet-class"));
		assertEquals(List.of("/servlet/com.app.uhello", "/servlet/com.app.ustats", "/servlet/com.app.hfoo"), names(doc, "url-pattern"));
		String tomcat = webXml("Tomcat 6.x");
		assertTrue(tomcat.contains("<web-app version=\"2.5\" xmlns=\"http://java.sun.com/xml/ns/javaee\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://java.sun.com/xml/ns/javaee http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd\">"), tomcat);
		doc = parse(tomcat);
		assertEquals("hello", names(doc, "display-name").get(0));
		// The Tomcat type puts each servlet's mapping right after it, so every name appears twice
		// in a row.
		assertEquals(List.of("Hello", "Hello", "Stats", "Stats", "com.app.hfoo", "com.app.hfoo"), names(doc, "servlet-name"));
		// line ends become CRLF, counted in characters, not bytes
		assertEquals("<a>h\u00e4llo</a>\r\n<b/>", WarDeployment.fixString("<a>h\u00e4llo</a>\n<b/>"));
	}

	// A type without Title is warned about, J2EE="No" types are left out for J2EE, #Package is expanded
	@Test
	void readsCustomDescriptorTypes() throws Exception
	{
		Model.write("WARDeploymentDT.xml", "<DescriptorTypes><Type Title='A' J2EE='No'><DTD><Name>a</Name></DTD></Type>"
			+ "<Type Title='B' J2EE='Yes'><DTD><Name>b</Name><PubID>p</PubID><URI>u</URI></DTD><EXTRA><![CDATA[<x>#Package</x>]]></EXTRA></Type>"
			+ "<Type J2EE='Yes'><DTD><Name>c</Name></DTD></Type></DescriptorTypes>");
		try
		{
			GXComboBox types = new GXComboBox();
			// With 1, only types marked J2EE='Yes' are loaded, and the type with no Title is
			// warned about and dropped.
			WarDeployment.loadDeploymentDescriptorTypes(types, 1);
			assertEquals(List.of("B"), Collections.list(types.getKeys()));
			assertTrue(WarDeployment.getWarningsAsString().contains("[General] Warning: DescriptorType Name lacks Title\r\n"));
			// The DOCTYPE is built from Name, PubID and URI, the root element is b, and #Package
			// in the EXTRA text becomes com.app.
			assertTrue(webXml("B").contains("<!DOCTYPE b PUBLIC \"p\" \"u\">\n<b>\n<display-name>hello</display-name>\n<x>com.app.</x></b>"), webXml("B"));
			// With 0, the J2EE='No' type A is loaded too.
			WarDeployment.loadDeploymentDescriptorTypes(types, 0);
			assertEquals(List.of("A", "B"), Collections.list(types.getKeys()));
		}
		finally
		{
			Model.write("WARDeploymentDT.xml", shipped);
		}
	}

	// REMOTE_CALLS=10: one ServletAppServer servlet instead of the mains
	@Test
	void threeTierHttpHasOneAppServerServlet() throws Exception
	{
		Model.write("client.cfg", Model.CLIENT_CFG + "REMOTE_CALLS=10\n");
		try
		{
			// REMOTE_CALLS=10 makes the setup three-tier over HTTP, and Application.init applies
			// it.
			Application.init(GXcfg.class);
			// The types are loaded again after the configuration change, before the web.xml is
			// written.
			WarDeployment.loadDeploymentDescriptorTypes(new GXComboBox(), 0);
			String xml = webXml("Servlet 2.3");
			// The mains are replaced by one ServletAppServer servlet, while the *_impl servlet
			// stays.
			assertEquals(List.of("ServletAppServer", "com.app.hfoo", "ServletAppServer", "com.app.hfoo"), names(parse(xml), "servlet-name"));
		}
		finally
		{
			Model.write("client.cfg", Model.CLIENT_CFG);
			Application.init(GXcfg.class);
		}
	}
}
