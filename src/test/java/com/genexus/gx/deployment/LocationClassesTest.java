/*
 * Checks how LocationClasses collects the class files of a location. It follows references from
 * each main's class file, adds the .ari dependency lists, the class-list file and the INI extras,
 * and reports missing or broken classes. The setup parses the .ari file and registers three mains
 * while standard error is captured, so the parser's message for a malformed clause can be checked
 * later. A second test edits a location's lists and checks that cleanupAll saves them to
 * deployment.ini and reset reads them back.
 */
package com.genexus.gx.deployment;

import static org.junit.jupiter.api.Assertions.*;

import com.genexus.gx.deployment.prolog.ARILoader;
import com.genexus.ui.GXListBox;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LocationClassesTest
{
	static String err;

	@BeforeAll
	static void model() throws Exception
	{
		// Clause 7 of the .ari text lacks a comma after 'Server9', and the ulater clause after it
		// is well formed.
		Model.create("[Server1]\nFileLst=classes.txt\n[<Client>]\nExtraFile1=com/app/xextra.class\n"
			+ "[Ini]\nExtraFile1=a\nExtraFile2= \nExtraFile3=b\nExtraBMP1=img/p.gif\n",
			"main(uhello, 'Server1', 'HTTP', 'Hello').\nmain(usoap, 'Server1', 'SOAP', 'Soap').\nmain(uother, 'Server2', 'HTTP', 'Other').\n"
			+ "main(uejb, '<EJB>', 'EJB', 'Ejb').\ndependency(uhello, [ttable], [xextra], [pcalled], [cls1]).\n"
			+ "dependency(xextra, [], [], [], [cls2]).\nmain(ubroken, 'Server9' 'HTTP', 'B').\nmain(ulater, 'Server9', 'HTTP', 'Later').\n");
		Model.compile("public class uhello { Object a = new helper(), b = new uother(), c = new wejb(); }",
			"class helper { Object a = new uhello(), b = new thing[1][1], c = new gone(); }", "class thing { }", "class gone { }",
			"class ttable { }", "class xextra { }", "class pcalled { }", "class wejb { Object a = new ejbdep(); }", "class ejbdep { }",
			"public class uother { }", "public class usoap { }", "class listed { }");
		// helper refers to gone, so deleting gone's class file leaves a reference with no file;
		// junk.class is text, not a class file.
		new File("com/app/gone.class").delete();
		Model.write("com/app/junk.class", "junk");
		Model.write("classes.txt", "listed\njunk\n");
		PrintStream stderr = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The .ari files are parsed on first use inside this loop, so the parser's errors land in
		// the captured bytes.
		System.setErr(new PrintStream(bytes, true));
		try
		{
			for (String m : new String[] {"uhello", "usoap", "uother"})
				LocationClasses.getLocationClasses(ARILoader.getMainObject(m).getLocation()).addMain(m);
		}
		finally
		{
			System.setErr(stderr);
		}
		err = bytes.toString();
	}

	static List<Object> sorted(Vector v)
	{
		List<Object> out = new java.util.ArrayList<>(v);
		// A null comparator sorts by natural order, so the lists compare regardless of the order
		// they were collected in.
		out.sort(null);
		return out;
	}

	// The class walk of a location, its errors, the EJB stub, the class-list file and the client rule
	@Test
	void walksTheClassesOfALocation() throws Exception
	{
		LocationClasses s1 = LocationClasses.getLocationClasses("Server1");
		GXListBox box = new GXListBox(null);
		// The walk throws only after it has finished, so the box is still filled; the message
		// lists the missing file and the unreadable file with its cause.
		LoadException e = assertThrows(LoadException.class, () -> s1.classesToListBox(box));
		assertEquals("* 'com/app/gone.class'\n* 'com/app/junk.class' \r\n [java.io.IOException: com/app/junk.class is not a class file]", e.getMessage());
		// cls1 and cls2 come from the .ari dependency lists, listed comes from classes.txt, and
		// thing is reached through an array creation. wejb is kept, but its reference ejbdep is
		// not followed, and uother belongs to Server2.
		List<String> found = List.of("com/app/cls1.class", "com/app/cls2.class", "com/app/helper.class", "com/app/listed.class", "com/app/pcalled.class",
			"com/app/thing.class", "com/app/ttable.class", "com/app/uhello.class", "com/app/usoap.class", "com/app/wejb.class", "com/app/xextra.class");
		assertEquals(found, sorted(new Vector(Collections.list(box.getKeys()))));
		assertEquals(found, sorted(s1.getClassList()));
		assertEquals(List.of("uejb"), LocationClasses.getLocationClasses("<EJB>").getMainList());
		// usoap is a SOAP main, so asking for HTTP returns only uhello.
		assertEquals(List.of("uhello"), s1.getMainList("HTTP"));
		assertEquals(List.of("com/app/xextra.class"), LocationClasses.getLocationClasses("<Client>").getClassList());
	}

	// ExtraFile, ExtraBMP, FileLst and FromFile: written to deployment.ini by cleanupAll and read back by reset
	@Test
	void keepsItsListsInTheIniFile() throws Exception
	{
		LocationClasses ini = LocationClasses.getLocationClasses("Ini");
		com.genexus.util.IniFile file = DeploymentUtil.getINIFile();
		// The blank ExtraFile2 is skipped and reading goes on to ExtraFile3.
		assertEquals(List.of("a", "b"), file.getPropertyList("Ini", "ExtraFile"));
		assertTrue(ini.isAddedFile("a") && ini.isAddedFile("b") && ini.isAddedFile("img/p.gif"));
		ini.addExtraFile("img/q.gif", false);
		ini.removeFile("img/p.gif");
		ini.addClassFile("c");
		ini.removeFile("a");
		ini.setClassListFile("other.txt");
		// Nothing reaches deployment.ini until cleanupAll, so the file is opened again afterwards
		// to see what was written.
		LocationClasses.cleanupAll();
		file = new com.genexus.util.IniFile("deployment.ini");
		assertEquals(List.of("img/q.gif"), file.getPropertyList("Ini", "ExtraBMP"));
		assertEquals(List.of("b", "c"), file.getPropertyList("Ini", "ExtraFile"));
		assertEquals("other.txt 1", file.getProperty("Ini", "FileLst", null) + " " + file.getProperty("Ini", "FromFile", null));
		ini.setClassListFile("");
		// reset reloads from the INI file, so the blank class-list name set just before is
		// replaced by the saved other.txt.
		ini.reset();
		assertEquals("other.txt", ini.getClassListFile());
		assertTrue(ini.isAddedFile("img/q.gif") && ini.isAddedFile("c") && !ini.isAddedFile("img/p.gif") && !ini.isAddedFile("a"));
	}

	// The .ari parser reports a malformed clause with file and line and goes on
	@Test
	void skipsAMalformedClause()
	{
		assertTrue(err.contains("model.ari:7: ',' expected"), err);
		assertNull(ARILoader.getMainObject("ubroken"));
		assertEquals("Later", ARILoader.getMainObject("ulater").getDescription());
	}
}
