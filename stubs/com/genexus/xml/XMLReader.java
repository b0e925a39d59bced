/* Stand-in for the runtime library: a pull reader over a document parsed up front by the JDK (SAX).
   Nodes: 1 start element, 2 end element, 4 text, 32 CDATA. A start element holding only text is
   one node whose value is that text; its end tag is not a node. A start element with child
   elements, CDATA or no text, and an end element, have value null. Whitespace-only text, comments and
   processing instructions are not nodes. External DTDs and schemas are read only from local files,
   and validation errors count only against a local grammar. */
package com.genexus.xml;

import java.io.File;
import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.*;
import org.xml.sax.ext.DefaultHandler2;
import org.xml.sax.helpers.AttributesImpl;

public class XMLReader
{
	private static class Node
	{
		short type;
		String name, value;
		Attributes attributes;
		int end = -1; // index of the matching end element of a start element with value null
		Node(int type, String name, String value) { this.type = (short)type; this.name = name; this.value = value; }
	}

	private List<Node> nodes = new ArrayList<>();
	private int next;
	private Node current = new Node(0, null, null);
	private int validationType;
	private int errCode, errLine, errPos;
	private String errDescription = "";

	public void setValidationType(int type) { validationType = type; }
	public void setDocEncoding(String encoding) { } // the parser detects the encoding itself
	public void setNodeEncoding(String encoding) { } // values are Java strings

	public void open(String file)
	{
		parse(new InputSource(new File(file).toURI().toString()));
	}

	public void openFromString(String s)
	{
		parse(new InputSource(new StringReader(s)));
	}

	public void close()
	{
		nodes = new ArrayList<>();
		next = 0;
	}

	public short read()
	{
		if (next >= nodes.size())
			return (short)(errCode != 0 ? -1 : 0); // the last node stays current
		current = nodes.get(next++);
		return 1;
	}

	public short readType(int type, String name)
	{
		short result;
		while ((result = read()) == 1 && !(current.type == type && current.name.equals(name)))
			;
		return result;
	}

	public void skip()
	{
		if (current.type != 1 || current.value != null)
			return;
		next = current.end < 0 ? nodes.size() : current.end + 1;
		if (current.end >= 0)
			current = nodes.get(current.end);
	}

	public String getName() { return current.name; }
	public short getNodeType() { return current.type; }
	public String getValue() { return current.value; }
	public String getAttributeByName(String name) { return current.attributes == null ? null : current.attributes.getValue(name); }
	public int getErrCode() { return errCode; }
	public String getErrDescription() { return errDescription; }
	public int getErrLineNumber() { return errLine; }
	public int getErrLinePos() { return errPos; }

	private void parse(InputSource source)
	{
		close();
		current = new Node(0, null, null);
		errCode = errLine = errPos = 0;
		errDescription = "";
		Handler handler = new Handler();
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(validationType != 0);
			factory.setNamespaceAware(validationType != 0);
			SAXParser parser = factory.newSAXParser();
			if (validationType != 0)
			{
				parser.getXMLReader().setFeature("http://apache.org/xml/features/validation/schema", true);
				parser.getXMLReader().setFeature("http://apache.org/xml/features/validation/dynamic", true);
			}
			parser.getXMLReader().setFeature("http://xml.org/sax/features/namespace-prefixes", true); // keep xmlns attributes
			parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
			parser.parse(source, handler);
		}
		catch (SAXParseException e)
		{
			errCode = 2;
			errDescription = e.getMessage();
			errLine = e.getLineNumber();
			errPos = e.getColumnNumber();
		}
		catch (Exception e)
		{
			errCode = 1;
			errDescription = e.toString();
		}
	}

	private class Handler extends DefaultHandler2
	{
		private final List<Integer> open = new ArrayList<>(); // indexes of the open start elements
		private final StringBuilder text = new StringBuilder(), cdata = new StringBuilder();
		private int leaf = -1; // the last start element while it holds no child element or CDATA
		private boolean inCdata, inDtd, localGrammar;

		// a child element or CDATA begins, or an element without text ends: the parent has no single value; text so far is a node
		private void child()
		{
			if (leaf >= 0)
				nodes.get(leaf).value = null;
			leaf = -1;
			if (text.toString().trim().length() > 0)
				nodes.add(new Node(4, null, text.toString()));
			text.setLength(0);
		}

		public void startElement(String uri, String localName, String qName, Attributes atts)
		{
			child();
			Node node = new Node(1, qName, "");
			node.attributes = new AttributesImpl(atts);
			open.add(leaf = nodes.size());
			nodes.add(node);
		}

		public void endElement(String uri, String localName, String qName)
		{
			int start = open.remove(open.size() - 1);
			if (start == leaf && text.toString().trim().length() > 0)
			{
				nodes.get(start).value = text.toString();
				text.setLength(0);
				leaf = -1;
				return;
			}
			child();
			nodes.get(start).end = nodes.size();
			nodes.add(new Node(2, qName, null));
		}

		public void characters(char[] ch, int start, int length)
		{
			(inCdata ? cdata : text).append(ch, start, length);
		}

		public void startCDATA()
		{
			child();
			inCdata = true;
		}

		public void endCDATA()
		{
			nodes.add(new Node(32, null, cdata.toString()));
			cdata.setLength(0);
			inCdata = false;
		}

		// external DTDs, schemas and entities: local files only, never the network
		public InputSource resolveEntity(String name, String publicId, String baseURI, String systemId)
		{
			try
			{
				URI resolved = (baseURI == null ? new File(".").toURI() : new URI(baseURI)).resolve(systemId);
				if ("file".equals(resolved.getScheme()) && new File(resolved).isFile())
				{
					localGrammar = true;
					return new InputSource(resolved.toString());
				}
			}
			catch (Exception e)
			{
				// not a usable local name
			}
			// an empty DTD, or outside the DTD an empty schema: errors against them are ignored
			return new InputSource(new StringReader(inDtd ? "" : "<schema xmlns='http://www.w3.org/2001/XMLSchema'/>"));
		}

		public void startDTD(String name, String publicId, String systemId)
		{
			inDtd = true;
		}

		public void endDTD()
		{
			inDtd = false;
		}

		public void error(SAXParseException e) throws SAXException
		{
			if (localGrammar)
				throw e;
		}

		public void fatalError(SAXParseException e) throws SAXException
		{
			throw e;
		}
	}
}
