package com.genexus.gx.deployment;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import org.junit.jupiter.api.Test;

class uwizardCancelTest
{
	static final String INI = "[Server1]\nTransferFiles=1\nTransferPath=d1\n\n[War Deployment - Server1]\nContainerName=srv\nDescriptorType=Tomcat 6.x\n";

	// Headless start: the "Classes not found" panel returns with Cancel, so nothing is built or saved.
	@Test
	void cancelEndsTheProgram() throws Exception
	{
		Model.create(INI, "main(uhello, 'Server1', 'HTTP', 'Hello').\n");
		Model.compile("public class uhello { Object o = new gone(); }", "public class gone { }");
		new File("com/app/gone.class").delete();
		uwizard.main(new String[0]);
		assertFalse(new File("srv.war").exists());
		assertFalse(new File("d1").exists());
		assertEquals(INI, Model.read("deployment.ini"));
	}
}
