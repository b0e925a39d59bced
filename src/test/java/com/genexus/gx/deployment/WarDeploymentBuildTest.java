/*
 * Builds WAR files through the uwardepl panel, as a user would, and checks what they contain,
 * where they are copied and which warnings come back. The setup gives Server1 libraries, metadata
 * files, additional files with mappings, static content and a report layout, and turns off
 * deployment for Server2. build drives the panel's event methods directly, and the warnings come
 * from WarDeployment afterwards. Other tests cover a failed build, a missing web application name
 * and checkZip.
 */
package com.genexus.gx.deployment;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class WarDeploymentBuildTest
{
	@BeforeAll
	static void model() throws Exception
	{
		// Server2 has DeployLocation=0, so other.war must never appear. Library x.zip checks
		// renaming, bad.jar and empty.jar check invalid archives, and lib2.jar is also listed by
		// meta.xml, which checks duplicates.
		Model.create("[Server1]\nTransferFiles=1\nTransferPath=deploy\n[Server2]\nTransferFiles=1\n[War Deployment - Server1]\n"
			+ "ContainerName=hello\nDescriptorType=Servlet 2.3\nLibraries1=good.jar\nLibraries2=x.zip\nLibraries3=bad.jar\nLibraries4=empty.jar\nLibraries5=lib2.jar\nMetadatas1=meta.xml\nMetadatas2=meta2.xml\nMetadatas3=meta3.xml\n"
			+ "AdditionalFiles1=docs/\nAdditionalFiles2=docs/a.txt\nAdditionalFiles3=b.txt\nAdditionalFilesMapping1=docs/a.txt|src/a.txt\n"
			+ "AdditionalFilesMapping2=c.txt|src/c.txt\n[War Deployment - Server2]\nDeployLocation=0\nContainerName=other\n",
			"main(uhello, 'Server1', 'HTTP', 'Hello').\nmain(uother, 'Server2', 'HTTP', 'Other').\nreport(uhello, 'hello.xml').\n");
		Model.compile("public class uhello { Object h = new helper(); }", "class helper { }", "public class uother { }", "class extra { }");
		// meta.xml lists extra.class by a path relative to the working directory, so the class
		// file is moved there.
		new File("com/app/extra.class").renameTo(new File("extra.class"));
		for (String lib : new String[] {"good.jar", "x.zip", "GXClassR.zip", "lib2.jar"})
			try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(lib)))
			{
				out.putNextEntry(new ZipEntry("a.txt"));
				// Each real archive holds one 300-byte entry, which is enough to be read as a
				// valid zip.
				out.write(new byte[300]);
			}
		Model.write("bad.jar", "not a zip");
		Model.write("empty.jar", "");
		Model.write("src/a.txt", "A");
		Model.write("meta.xml", "<Metadata><ClassFiles><File>extra.class</File></ClassFiles><Servlets><Servlet>com.app.hservlet</Servlet>"
			+ "</Servlets><JARs><JAR>lib2.jar</JAR></JARs></Metadata>");
		Model.write("meta2.xml", "<Metadata><ClassFiles><ClassFile>com/app/uother.class</ClassFile></ClassFiles><Servlets></Servlets><JARs/></Metadata>");
		Model.write("meta3.xml", "<Metadata><ClassFiles/><Servlets/></Metadata>");
		// the model's MODEL.INI, read at ../MODEL.INI: static content and report layouts
		Model.write("../MODEL.INI", "[Preferences 000]\nCLIENT_STATIC_DIR=static\nPRINT_LAYOUT_METADATA_DIR=layouts\n");
		Model.write("static/style.css", "css");
		Model.write("layouts/hello.xml", "<Layout/>");
		Model.registerMains();
	}

	@AfterAll
	static void removeModelIni()
	{
		new File("../MODEL.INI").delete();
	}

	// Builds through the panel with Server1's web application name and deploy flag; gives the warnings
	static String build(String name, int deploy) throws Exception
	{
		new File("hello.war").delete();
		uwardepl panel = new uwardepl(-1);
		panel.execute();
		// A location change is fed through the same calls the UI makes: set the combo value, copy
		// it into the panel's fields, then fire the item event.
		if (!panel.location.equals("Server1"))
		{
			panel.locationCombo.setValue("Server1");
			panel.updateAttributes(panel.locationCombo);
			panel.itemEventDispatch(panel.locationCombo);
		}
		panel.servletContainerNameEdit.setValue(name);
		panel.deployLocationCheck.setValue((byte) deploy);
		panel.actionEventDispatch(panel.buildButton);
		return WarDeployment.getWarningsAsString();
	}

	// Build WARs gives the WAR with manifest, web.xml, classes, libraries (a repeated one once), metadata (empty or missing sections too), static
	// content, report layouts and mapped files, and transfers it
	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void buildsTheWarOfEachDeployedLocation() throws Exception
	{
		String warnings = build("hello", 1);
		try (JarFile war = new JarFile("hello.war"))
		{
			List<String> names = Collections.list(war.entries()).stream().map(ZipEntry::getName).sorted().collect(Collectors.toList());
			// uother.class comes from meta2.xml's ClassFile element, and extra.class from
			// meta.xml's File element. x.zip is stored as x.jar, lib2.jar appears once, style.css
			// sits at the root, and layouts/hello.xml comes from the report clause.
			assertEquals(List.of("META-INF/", "META-INF/MANIFEST.MF", "WEB-INF/", "WEB-INF/classes/", "WEB-INF/classes/com/app/client.cfg",
				"WEB-INF/classes/com/app/helper.class", "WEB-INF/classes/com/app/uhello.class", "WEB-INF/classes/com/app/uother.class", "WEB-INF/classes/extra.class", "WEB-INF/lib/",
				"WEB-INF/lib/GXClassR.jar", "WEB-INF/lib/bad.jar", "WEB-INF/lib/empty.jar", "WEB-INF/lib/good.jar", "WEB-INF/lib/lib2.jar", "WEB-INF/lib/x.jar",
				"WEB-INF/web.xml", "docs/", "docs/a.txt", "layouts/hello.xml", "style.css"), names);
			assertEquals("1.0", war.getManifest().getMainAttributes().getValue("Manifest-Version"));
			// The mapping docs/a.txt|src/a.txt puts the content of src/a.txt into the WAR under
			// docs/a.txt.
			assertEquals("A", new String(war.getInputStream(war.getEntry("docs/a.txt")).readAllBytes()));
			assertEquals(new File("good.jar").length(), war.getEntry("WEB-INF/lib/good.jar").getSize());
			String webXml = new String(war.getInputStream(war.getEntry("WEB-INF/web.xml")).readAllBytes());
			assertTrue(webXml.contains("<servlet-name>Hello</servlet-name>\n\t<servlet-class>com.app.uhello</servlet-class>"), webXml);
			assertTrue(webXml.contains("<servlet-name>com.app.hservlet</servlet-name>\n\t<servlet-class>com.app.hservlet</servlet-class>"), webXml);
		}
		// TransferPath=deploy makes the build copy the WAR into deploy/.
		assertEquals(new File("hello.war").length(), new File("deploy/hello.war").length());
		assertFalse(new File("other.war").exists());
		assertTrue(List.of(warnings.split("\r\n")).containsAll(List.of(
			"[Server1] Warning: Inconsistencies found in Configuration File: Additional File c.txt <--> src/c.txt",
			"[Server1] Warning: Inconsistencies found in Configuration File: Additional File 'B.TXT' in WAR has NO mapping in disk!",
			"[Server1] Warning: The additional library 'x.zip' was automatically renamed to 'x.jar' in the WAR file.",
			"[Server1] Warning: Additional library 'bad.jar' is not a valid JAR file. Resulting WAR file may not be valid.",
			"[Server1] Warning: Additional library 'empty.jar' is not a valid JAR file. Resulting WAR file may not be valid.",
			"[Server1] Warning: File lib2.jar already added to the war file [WEB-INF/lib/lib2.jar]")), warnings);
	}

	// A build that fails on a class file it cannot open leaves its temporary WAR closed
	@Test
	void failedBuildClosesItsTemporaryWar() throws Exception
	{
		// The class list is computed while helper.class still exists, so the build later tries to
		// open a file that has been moved away.
		LocationClasses.getLocationClasses("Server1").getClassList();
		File helper = new File("com/app/helper.class"), moved = new File("helper.moved");
		assertTrue(helper.renameTo(moved));
		try
		{
			assertTrue(Model.output(() -> build("hello", 1)).contains("Deployment failed"));
		}
		finally
		{
			moved.renameTo(helper);
		}
		String open = "";
		// On Linux, /proc/self/fd lists the files this process has open; entries that close during
		// the scan are skipped.
		for (File fd : new File("/proc/self/fd").listFiles())
			try
			{
				open += java.nio.file.Files.readSymbolicLink(fd.toPath()) + "\n";
			}
			catch (java.io.IOException gone)
			{
			}
		assertFalse(open.contains(new File("gxtmp").getAbsolutePath()), open);
	}

	// A blank web application name fails the build; no deployed location gives a warning
	@Test
	void stopsWithoutNameAndWarnsWithoutLocation() throws Exception
	{
		// With a blank name, the error comes back among the warnings and "Deployment failed" is
		// printed to standard output.
		String out = Model.output(() -> assertTrue(build("", 1).contains("You must set a 'Web Application Name' name for location 'Server1'")));
		assertTrue(out.contains("Deployment failed"), out);
		assertFalse(new File("hello.war").exists());
		// Deploy flag 0 leaves no location to build, which gives a general warning and no WAR.
		assertTrue(build("hello", 0).contains("[General] Warning: You should at least select one location to Deploy"));
		assertFalse(new File("hello.war").exists());
	}

	// checkZip: an empty file and a cut jar are not valid
	@Test
	void checkZipRejectsEmptyAndCorruptFiles() throws Exception
	{
		assertEquals("empty.jar is not a valid JAR file", assertThrows(DeploymentException.class, () -> WarDeployment.checkZip(new File("empty.jar"))).getMessage());
		byte[] jar = java.nio.file.Files.readAllBytes(new File("good.jar").toPath());
		// Dropping the last 30 bytes cuts off the end of the archive, and checkZip then fails with
		// an IOException rather than its own message.
		java.nio.file.Files.write(new File("cut.jar").toPath(), java.util.Arrays.copyOf(jar, jar.length - 30));
		assertThrows(java.io.IOException.class, () -> WarDeployment.checkZip(new File("cut.jar")));
	}
}
