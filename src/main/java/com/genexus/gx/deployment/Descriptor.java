/*
 * A deployment descriptor type: its DTD or schema, and the extra texts of its body.
 */
package com.genexus.gx.deployment;

import java.util.Vector;

public class Descriptor
{
	/**
	 * Each of these is set only by its own setter, and the setter also raises the dtd or schema
	 * flag below.
	 */
	private String dtdName, dtdPubID, dtdURI;
	private String schemaVersion, schemaXmlNs, schemaXsi, schemaLocation;
	/**
	 * These flags are never cleared, and both can be true. hasDTD turns true after any one DTD
	 * setter runs, even one given null.
	 */
	private boolean dtd, schema;
	private Vector extraText = new Vector();

	public void setDTDName(String value) { dtdName = value; dtd = true; }
	public void setDTDPubID(String value) { dtdPubID = value; dtd = true; }
	public void setDTDURI(String value) { dtdURI = value; dtd = true; }
	public void setSchemaVersion(String value) { schemaVersion = value; schema = true; }
	public void setSchemaXmlNs(String value) { schemaXmlNs = value; schema = true; }
	public void setSchemaXsi(String value) { schemaXsi = value; schema = true; }
	public void setSchemaLocation(String value) { schemaLocation = value; schema = true; }
	public void addExtraText(String text) { extraText.addElement(text); }

	public String getDTDName() { return dtdName; }
	public String getDTDPubID() { return dtdPubID; }
	public String getDTDURI() { return dtdURI; }
	public String getSchemaVersion() { return schemaVersion; }
	public String getSchemaXmlNs() { return schemaXmlNs; }
	public String getSchemaXsi() { return schemaXsi; }
	public String getSchemaLocation() { return schemaLocation; }
	/**
	 * This returns the stored Vector itself, so an element a caller adds or removes through it
	 * changes this descriptor's extra texts.
	 */
	public Vector getExtraTextVector() { return extraText; }
	public boolean hasDTD() { return dtd; }
	public boolean hasSchema() { return schema; }
}
