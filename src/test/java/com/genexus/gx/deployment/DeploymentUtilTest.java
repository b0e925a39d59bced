/*
 * Checks DeploymentUtil's static helpers in a model whose client.cfg sets package com.app. The
 * tests cover name and path rewriting, the output processors read from deployment.ini, temporary
 * directory trees, and how the form type and tier are derived from the client settings.
 */
package com.genexus.gx.deployment;

import static com.genexus.gx.deployment.DeploymentUtil.*;
import static org.junit.jupiter.api.Assertions.*;

import com.genexus.Application;
import java.io.File;
import java.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DeploymentUtilTest
{
	@BeforeAll
	static void model() throws Exception
	{
		// Processor3 is missing, so Lost under Processor4 must not be listed, and the spaces
		// around " Two " must be trimmed.
		Model.create("[OutputProcessors]\nProcessor1=Mine, com.x.Cls\nProcessor2= Two ,com.y.Two\nProcessor4=Lost, com.z.Lost\n", "");
	}

	// Name and path rules
	@Test
	void namesAndPaths()
	{
		// Each main prefix maps to its stub prefix: u becomes w, o becomes r, n becomes t and a
		// becomes p.
		assertEquals("wfoo rfoo tfoo pfoo", getStubName("ufoo") + " " + getStubName("ofoo") + " " + getStubName("nfoo") + " " + getStubName("afoo"));
		assertEquals("Unrecognized main object xfoo", assertThrows(RuntimeException.class, () -> getStubName("xfoo")).getMessage());
		// getMainName strips the package and .class and maps the stub prefix back. In "Rbar" an
		// upper-case R still gives "obar", and a name with no stub prefix is returned as it is.
		assertEquals("ufoo", getMainName("com.app.wfoo.class"));
		assertEquals("obar", getMainName("com/app/Rbar.class"));
		assertEquals("xfoo", getMainName("xfoo"));
		assertEquals("com/app/foo.class", getFullPathName("foo"));
		// Backslashes become slashes, and a bare name gains the com/app/ package path, while a
		// name that already has a slash keeps its path.
		assertEquals("com/app/a/b.txt", getFullPathName("a\\b.txt"));
		assertEquals("lib/com/app/x.class", getFullPathName("lib/com/app/x.class"));
		assertEquals("com.app.foo.class", getFullClassName("foo"));
		assertEquals("com.app.foo.class", getFullClassName("foo.class"));
		assertEquals("x.y.class", getFullClassName("x.y"));
		assertEquals("com/app/foo.class", adjustClassName("foo"));
		assertEquals("com.app.", getPackageName());
		assertEquals("com.app.", getPackageName("com.app."));
		// When a package is given it is returned unchanged, even if it is blank.
		assertEquals("  ", getPackageName("  "));
		assertEquals("c.jar", getFileName("a/b/c.jar"));
		assertEquals("c.jar", getFileName("c.jar"));
		assertEquals("c.jar", getFileName("a\\c.jar", "\\"));
		assertEquals("wfoo", stripPackageAndClass("com.app.wfoo.class"));
		assertEquals("wfoo", stripPackageAndClass("com/app/wfoo.class"));
		String dir = System.getProperty("user.dir");
		// The working directory is compared ignoring case, so an upper-cased prefix is still
		// stripped to "lib/a.jar", and paths outside it stay absolute.
		assertEquals("lib/a.jar", getRelativePath(dir.toUpperCase() + "/lib/a.jar"));
		assertEquals("/elsewhere/a.jar", getRelativePath("/elsewhere/a.jar"));
		assertEquals("a.jar", getRelativePath("a.jar"));
		assertEquals("a.class", addExtension("a", "class"));
		assertEquals("a.txt", addExtension("a.txt", "class"));
		// A blank location name stands for the <Client> location.
		assertEquals("<Client>", adjustLocation(" "));
		assertEquals("Server1", adjustLocation("Server1"));
	}

	// Output processors from the INI up to the first gap; temporary trees (backslashes are part of the names here)
	@Test
	void outputProcessorsAndTempDirectories() throws Exception
	{
		Vector<OutputProcessor> all = getOutputProcessors();
		StringBuilder names = new StringBuilder();
		for (OutputProcessor p : all)
			names.append(p.name).append('=').append(p.className).append(';');
		// The five built-in processors come first, then the entries read from the INI file.
		assertEquals("GeneXus Web Start Deployment=com.genexus.gx.deployment.ugxwsset;Browser Deployment=com.genexus.gx.deployment.ubrowser;"
			+ "JAR Deployment=com.genexus.gx.deployment.userver;Microsoft EXE Deployment=com.genexus.gx.deployment.umsexe;"
			+ "WAR Deployment=com.genexus.gx.deployment.uwardepl;Mine=com.x.Cls;Two=com.y.Two;", names.toString());
		assertThrows(IllegalArgumentException.class, () -> createTempDirectoryTree("ab"));
		// Slashes are turned into backslashes and the trailing one is dropped. On this file system
		// each backslash name is a single directory in the working directory.
		assertEquals("tmp\\x\\y", createTempDirectoryTree("tmp/x\\y\\"));
		assertTrue(new File("tmp").isDirectory() && new File("tmp\\x").isDirectory() && new File("tmp\\x\\y").isDirectory());
		// Once tmp exists, a new tree starts at tmp0, then at tmp1.
		assertEquals("tmp0\\x", createTempDirectoryTree("tmp\\x"));
		assertEquals("tmp1\\x", createTempDirectoryTree("tmp\\x"));
	}

	// Forms and tiers from GENERATOR_NUM and REMOTE_CALLS
	@Test
	void tiersFromClientSettings() throws Exception
	{
		// The default client.cfg, with GENERATOR_NUM=12 and no REMOTE_CALLS, gives web forms and
		// two tiers.
		assertTrue(isWebForms() && !isWinForms() && !isThreeTier() && !isThreeTierHTTP());
		try
		{
			Model.write("client.cfg", "[Client]\nGENERATOR_NUM=11\nREMOTE_CALLS=9\n");
			// Application.init reads client.cfg again, so the rewritten settings take effect; the
			// finally block restores them for later tests.
			Application.init(GXcfg.class);
			assertTrue(isWinForms() && !isWebForms() && isThreeTier() && isThreeTierHTTP());
			// REMOTE_CALLS=5 is still three-tier, but not over HTTP as 9 was.
			Model.write("client.cfg", "[Client]\nREMOTE_CALLS=5\n");
			Application.init(GXcfg.class);
			assertTrue(isThreeTier() && !isThreeTierHTTP());
		}
		finally
		{
			Model.write("client.cfg", Model.CLIENT_CFG);
			Application.init(GXcfg.class);
		}
	}
}
