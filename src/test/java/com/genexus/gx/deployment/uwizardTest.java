/*
 * Runs the deployment wizard once in batch mode over two locations, Server1 and <Client>, then
 * checks its printed output and the WAR files it leaves. model() compiles the mains and a helper
 * class, then deletes gone.class so that ustats refers to a missing class. The test reads the
 * entry names of each WAR built in the working directory and of its copy under the location's
 * TransferPath.
 */
package com.genexus.gx.deployment;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class uwizardTest
{
	@BeforeAll
	static void model() throws Exception
	{
		Model.create("[Server1]\nTransferFiles=1\nTransferPath=d1\n[<Client>]\nTransferFiles=1\nTransferPath=d2\n"
			+ "[War Deployment - Server1]\nContainerName=srv\nDescriptorType=Tomcat 6.x\n"
			+ "[War Deployment - <Client>]\nContainerName=cli\nDescriptorType=Servlet 2.3\n",
			"main(uhello, 'Server1', 'HTTP', 'Hello').\nmain(ustats, 'Server1', 'HTTP', 'Stats').\nmain(uclient, '<Client>', 'HTTP', 'Client').\n");
		Model.compile("public class uhello { Object o = new helper(); }", "public class helper { }", "public class ustats { Object o = new gone(); }",
			"public class gone { }", "public class uclient { }");
		// Deleting this class after compiling leaves ustats with a broken reference, which the
		// wizard reports as not found.
		new java.io.File("com/app/gone.class").delete();
	}

	static Set<String> entries(String war) throws Exception
	{
		// The entry names go into a TreeSet so that two WARs compare as sets. try-with-resources
		// closes the ZIP file even when reading fails.
		try (ZipFile zip = new ZipFile(war))
		{
			Set<String> names = new TreeSet<>();
			zip.stream().forEach(e -> names.add(e.getName()));
			return names;
		}
	}

	// Batch start: mains into locations, missing class reported and ignored, a WAR per location built and transferred.
	@Test
	void batchBuildsTheWarOfEachLocation() throws Exception
	{
		String out = Model.output(() -> uwizard.main(new String[] {"batch"}));
		// The order of Server1's mains is not asserted, hence the set.
		assertEquals(Set.of("uhello", "ustats"), new TreeSet<>(LocationClasses.getLocationClasses("Server1").getMainList()));
		assertEquals(List.of("uclient"), LocationClasses.getLocationClasses("<Client>").getMainList());
		assertTrue(out.contains("Classes not found\nThe following classes weren't found :\n* 'com/app/gone.class'\n"), out);
		assertTrue(out.contains("[Server1] Warning: Could not open additional library 'GXClassR.zip'"), out);
		assertTrue(out.contains("Deployment completed with warnings\n[General] Warning: "), out);
		// srv.war is the local build, and d1/srv.war is its copy under Server1's TransferPath.
		for (String war : new String[] {"srv.war", "d1/srv.war"})
		{
			Set<String> srv = entries(war);
			// helper.class is expected because uhello refers to it, and ustats.class is expected
			// even though gone is missing.
			for (String e : new String[] {"WEB-INF/web.xml", "WEB-INF/classes/com/app/uhello.class", "WEB-INF/classes/com/app/helper.class", "WEB-INF/classes/com/app/ustats.class"})
				assertTrue(srv.contains(e), war + " " + e);
			assertFalse(srv.contains("WEB-INF/classes/com/app/uclient.class"));
		}
		Set<String> cli = entries("d2/cli.war");
		// The copy under d2 must hold the same entries as the local cli.war.
		assertEquals(entries("cli.war"), cli);
		assertTrue(cli.contains("WEB-INF/classes/com/app/uclient.class"));
		assertFalse(cli.contains("WEB-INF/classes/com/app/uhello.class"));
	}
}
