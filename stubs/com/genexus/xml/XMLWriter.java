/* Stand-in for the runtime library: writes an XML document into a string, one element a line. */
package com.genexus.xml;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds the document in a string buffer, keeping open element names on a stack so writeEndElement
 * closes the newest one, as an empty tag when nothing followed its attributes.
 */
public class XMLWriter
{
	private StringBuilder out = new StringBuilder();
	private final Deque<String> open = new ArrayDeque<>();
	private boolean inStartTag; // a start tag still takes attributes

	public void openToString()
	{
		out = new StringBuilder();
		open.clear();
		inStartTag = false;
	}

	public void writeStartDocument(String encoding)
	{
		out.append("<?xml version=\"1.0\" encoding=\"").append(encoding).append("\"?>\n");
	}

	public void writeDocTypePublic(String name, String pubId, String uri)
	{
		endStartTag();
		out.append("<!DOCTYPE ").append(name).append(" PUBLIC \"").append(pubId).append("\" \"").append(uri).append("\">\n");
	}

	public void writeStartElement(String name)
	{
		endStartTag();
		out.append('<').append(name);
		open.push(name);
		inStartTag = true;
	}

	public void writeAttribute(String name, String value)
	{
		out.append(' ').append(name).append("=\"").append(escape(value).replace("\"", "&quot;")).append('"');
	}

	public void writeElement(String name, String value)
	{
		endStartTag();
		out.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append(">\n");
	}

	public void writeRawText(String text)
	{
		endStartTag();
		out.append(text);
	}

	public void writeEndElement()
	{
		String name = open.pop();
		if (inStartTag)
			out.append("/>\n");
		else
			out.append("</").append(name).append(">\n");
		inStartTag = false;
	}

	public void close()
	{
		while (!open.isEmpty())
			writeEndElement();
	}

	public String getResultingString()
	{
		return out.toString();
	}

	private void endStartTag()
	{
		if (inStartTag)
			out.append(">\n");
		inStartTag = false;
	}

	private static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
