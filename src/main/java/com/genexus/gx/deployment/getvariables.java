/*
 * The settings of deployment.ini in the working directory. A list of items is kept as Key1, Key2,
 * ... each value "key|description" (split at the first "|"; without one, both are the whole value).
 */
package com.genexus.gx.deployment;

import com.genexus.ui.GUIObjectString;
import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXListBox;
import com.genexus.util.IniFile;

import java.util.Enumeration;
import java.util.Vector;

public class getvariables
{
	public static IniFile ini = new IniFile(DeploymentUtil.getDefaultINIFileName());

	public static byte getByteProperty(String section, String key)
	{
		return getByteProperty(section, key, 0);
	}

	public static byte getByteProperty(String section, String key, int defaultValue)
	{
		String value = ini.getProperty(section, key, null);
		return value == null ? (byte) defaultValue : Byte.parseByte(value.trim());
	}

	public static String getStringProperty(String section, String key)
	{
		return getStringProperty(section, key, "");
	}

	public static String getStringProperty(String section, String key, String defaultValue)
	{
		return ini.getProperty(section, key, defaultValue);
	}

	public static void setByteProperty(String section, String key, byte value)
	{
		ini.setProperty(section, key, (long) value);
	}

	public static void setStringProperty(String section, String key, String value)
	{
		ini.setProperty(section, key, value);
	}

	public static void save()
	{
		ini.save();
	}

	/** The items as String[]{key, description}. */
	public static Vector getListProperty(String section, String key)
	{
		Vector list = new Vector();
		Enumeration en = ini.getPropertyList(section, key).elements();
		while (en.hasMoreElements())
		{
			String item = (String) en.nextElement();
			int sep = item.indexOf('|');
			list.addElement(sep == -1 ? new String[] {item, item} : new String[] {item.substring(0, sep), item.substring(sep + 1)});
		}
		return list;
	}

	/** Saves every item of a combo, list box or tree control. */
	public static void setListBoxProperty(String section, String key, GUIObjectString control)
	{
		Object box = control.getGXComponent();
		Vector list = new Vector();
		Enumeration keys = box instanceof GXComboBox ? ((GXComboBox) box).getKeys() : ((GXListBox) box).getKeys();
		while (keys.hasMoreElements())
		{
			String itemKey = (String) keys.nextElement();
			list.addElement(itemKey + "|" + (box instanceof GXComboBox ? ((GXComboBox) box).getItemDescription(itemKey) : ((GXListBox) box).getItemDescription(itemKey)));
		}
		ini.setPropertyList(section, key, list);
	}

	public static void getListBoxProperty(String section, String key, GUIObjectString control)
	{
		Object box = control.getGXComponent();
		Enumeration en = getListProperty(section, key).elements();
		while (en.hasMoreElements())
		{
			String[] item = (String[]) en.nextElement();
			if (box instanceof GXComboBox)
				((GXComboBox) box).addItem(item[0], item[1]);
			else
				((GXListBox) box).addItem(item[0], item[1]);
		}
	}

	/** The tree control's component is a GXComboBox, so it is filled as a combo. */
	public static void getTreeProperty(String section, String key, GUIObjectString tree)
	{
		getListBoxProperty(section, key, tree);
	}
}
