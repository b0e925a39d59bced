/*
 * Drives the WAR deployment panel uwardepl and the About panel wabout with no window, over one
 * model that model() builds once: a deployment.ini with three locations, three mains placed in
 * those locations, and their compiled classes. start opens a panel. select and press imitate a
 * user's change or button press and return what Model.output gives for the call, which the tests
 * search for message texts. All tests share that ini file, and a test that presses Exit saves its
 * changes into it.
 */
package com.genexus.gx.deployment;

import static org.junit.jupiter.api.Assertions.*;

import com.genexus.ui.GUIObject;
import com.genexus.ui.GXItemList;
import com.genexus.ui.GXListBox;
import com.genexus.ui.GXWorkpanel;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class uwardeplTest
{
	@BeforeAll
	static void model() throws Exception
	{
		// Server3 has TransferFiles=0 and no War Deployment section. Server2 has DeployLocation=0
		// and one library. Server1 has a tree of additional files, two of which carry disk
		// mappings.
		Model.create("[Server1]\nTransferFiles=1\n[Server2]\nTransferFiles=1\n[Server3]\nTransferFiles=0\n"
			+ "[War Deployment - Server1]\nContainerName=one\nDescriptorType=Tomcat 6.x\nAdditionalFiles1=docs/|docs/\n"
			+ "AdditionalFiles2=docs/readme.txt|readme.txt\nAdditionalFiles3=docs/sub/|sub/\nAdditionalFiles4=docs/sub/a.txt|a.txt\n"
			+ "AdditionalFilesMapping1=docs/readme.txt|/abs/readme.txt\nAdditionalFilesMapping2=docs/sub/a.txt|/abs/a.txt\n"
			+ "[War Deployment - Server2]\nContainerName=two\nDescriptorType=Servlet 2.3\nDeployLocation=0\nLibraries1=lib/x.jar\n",
			"main(ua, 'Server1', 'HTTP', 'A').\nmain(ub, 'Server2', 'HTTP', 'B').\nmain(uc, 'Server3', 'HTTP', 'C').\n");
		Model.compile("public class ua { }", "public class ub { }", "public class uc { }");
		Model.registerMains();
	}

	static uwardepl start() throws Exception
	{
		// The panel is built with remote handle -1, and execute runs under Model.output like every
		// other panel call in these tests.
		uwardepl panel = new uwardepl(-1);
		Model.output(panel::execute);
		return panel;
	}

	static String select(uwardepl panel, GUIObject control, String value) throws Exception
	{
		// setValue alone raises no event, because the control marks code changes as updating. The
		// two dispatch calls then run in the order GUIObject.changed uses for a real user change:
		// attributes first, then the item event.
		control.setValue(value);
		return Model.output(() -> { panel.updateAttributes(control); panel.itemEventDispatch(control); });
	}

	static String press(uwardepl panel, Object button) throws Exception
	{
		return Model.output(() -> panel.actionEventDispatch(button));
	}

	static boolean cleanedUp(Object panel) throws Exception
	{
		// cleanedUp is private to GXWorkpanel, so it is read by reflection; the tests expect it to
		// be true after Exit or Ok.
		Field f = GXWorkpanel.class.getDeclaredField("cleanedUp");
		f.setAccessible(true);
		return f.getBoolean(panel);
	}

	static List<String> keys(GUIObject control)
	{
		// Keys come in list order from a copy, so the tests can compare orders and the control can
		// change afterwards.
		return Collections.list(((GXItemList) control.getGXComponent()).getKeys());
	}

	// Deployed locations listed, their settings loaded, saved on location change and on Exit.
	@Test
	void locationSettings() throws Exception
	{
		uwardepl p = start();
		// Server3 is not expected among the locations, and Server2 comes first and is the one
		// selected at start.
		assertEquals(List.of("Server2", "Server1"), keys(p.locationCombo));
		assertEquals(List.of("Servlet 2.3", "Tomcat 6.x"), keys(p.descriptorTypeCombo));
		assertEquals("Server2", p.locationCombo.getValue());
		assertEquals("Servlet 2.3", p.descriptorTypeCombo.getValue());
		// 0 comes from DeployLocation=0 of Server2; Server1 has no such key and shows 1 further
		// down.
		assertEquals(0, p.deployLocationCheck.getValue());
		assertEquals("two", p.servletContainerNameEdit.getValue());
		p.servletContainerNameEdit.setValue("renamed");
		// Changing location stores the edited name under Server2's section before Server1's
		// settings are loaded.
		select(p, p.locationCombo, "Server1");
		assertEquals("renamed", getvariables.getStringProperty("War Deployment - Server2", "ContainerName"));
		assertEquals("one", p.servletContainerNameEdit.getValue());
		assertEquals("Tomcat 6.x", p.descriptorTypeCombo.getValue());
		assertEquals(1, p.deployLocationCheck.getValue());
		press(p, p.exitButton);
		assertTrue(cleanedUp(p));
		// Exit writes the setting held in memory out to deployment.ini.
		assertTrue(Model.read("deployment.ini").contains("[War Deployment - Server2]\nContainerName=renamed\n"));
	}

	// Library and metadata list items are saved on Exit; removed ones are gone.
	@Test
	void libraryAndMetadataLists() throws Exception
	{
		uwardepl p = start();
		// lib/x.jar is already in this list, from Libraries1 of Server2, the location selected at
		// start.
		DeploymentUtil.addStringToListbox((GXListBox) p.librariesList.getGXComponent(), "lib/y.jar");
		DeploymentUtil.addStringToListbox((GXListBox) p.metadatasList.getGXComponent(), "m.xml");
		p.librariesList.setValue("lib/x.jar");
		press(p, p.removeLibButton);
		p.metadatasList.setValue("m.xml");
		press(p, p.removeMetadataButton);
		assertEquals(List.of(), keys(p.metadatasList));
		press(p, p.exitButton);
		String ini = Model.read("deployment.ini");
		// Saved library entries take the form path|path and are numbered again from 1, so y.jar
		// becomes Libraries1 and no Libraries2 remains.
		assertTrue(ini.contains("Libraries1=lib/y.jar|lib/y.jar\n"), ini);
		assertFalse(ini.contains("x.jar") || ini.contains("m.xml") || ini.contains("Libraries2"), ini);
	}

	// The additional files tree: mapping shown on selection, files and directories removed.
	@Test
	void additionalFilesTree() throws Exception
	{
		uwardepl p = start();
		select(p, p.locationCombo, "Server1");
		GUIObject tree = p.additionalFilesCombo;
		// The keys are the virtual paths of AdditionalFiles1 to 4, in that order.
		assertEquals(List.of("docs/", "docs/readme.txt", "docs/sub/", "docs/sub/a.txt"), keys(tree));
		assertTrue(select(p, tree, "docs/readme.txt").contains("Virtual File: docs/readme.txt - File in Disk: /abs/readme.txt"));
		// A file is selected, so removing a directory is refused with a message.
		assertTrue(press(p, p.removeDirButton).contains("You must select a directory"));
		press(p, p.removeFileButton);
		assertEquals(List.of("docs/", "docs/sub/", "docs/sub/a.txt"), keys(tree));
		// Removing the file also drops its mapping, leaving only the mapping of docs/sub/a.txt.
		assertEquals(List.of("docs/sub/a.txt"), keys(p.additionalFilesMappingCombo));
		select(p, tree, "docs/");
		assertTrue(press(p, p.removeFileButton).contains("You must select a file"));
		// The refused removal leaves all three remaining entries in place.
		assertEquals(3, keys(tree).size());
		// Removing docs/ takes everything under it, including sub/, a.txt and a.txt's mapping.
		press(p, p.removeDirButton);
		assertEquals(List.of(), keys(tree));
		assertEquals(List.of(), keys(p.additionalFilesMappingCombo));
	}

	static boolean editable(uwardepl p)
	{
		// The descriptor edit is multi-line, so its view is a scroll pane, and the enabled state
		// is read from the text area inside it.
		return ((JScrollPane) p.deploymentDescriptorEdit.getGXComponent().getComponent()).getViewport().getView().isEnabled();
	}

	// Custom web.xml written by Validate, validated, and read back when switched on again.
	@Test
	void customDescriptor() throws Exception
	{
		uwardepl p = start();
		assertFalse(editable(p));
		select(p, p.customWebXmlCheck, "1");
		assertTrue(editable(p));
		p.deploymentDescriptorEdit.setValue("<web-app>\n<servlet></web-app>");
		String out = press(p, p.validateButton);
		// Validate saves the text as typed to a file named after the location's section, even when
		// the text is malformed. It then reports the parse error with its line and position.
		assertTrue(out.contains("[code 2] - Line: 2, pos: 12"), out);
		assertEquals("<web-app>\n<servlet></web-app>", Model.read("War Deployment - Server2.xml"));
		p.deploymentDescriptorEdit.setValue("<web-app/>");
		assertTrue(press(p, p.validateButton).contains("No errors found in validation"));
		select(p, p.customWebXmlCheck, "0");
		assertFalse(editable(p));
		// With the custom file off, the generated descriptor is shown; it names com.app.ub, the
		// main of Server2.
		assertTrue(p.deploymentDescriptorEdit.getValue().contains("<servlet-class>com.app.ub</servlet-class>"));
		select(p, p.customWebXmlCheck, "1");
		// Turning the custom file on again reads back the last validated text rather than the
		// generated one.
		assertEquals("<web-app/>", p.deploymentDescriptorEdit.getValue());
	}

	// The About panel's captions and its Ok button.
	@Test
	void about() throws Exception
	{
		wabout p = new wabout(-1);
		p.execute();
		assertEquals("Generator Build 10.3.115793", ((JLabel) p.lblBuild).getText());
		assertEquals("Using Swing stand-in, local", ((JLabel) p.lblRuntime).getText());
		// bttCancel is the panel's Ok button, and pressing it closes the panel.
		p.actionEventDispatch(p.bttCancel);
		assertTrue(cleanedUp(p));
	}
}
