/*
 * Version.main prints one line naming the standard classes version; the test compares it after
 * trimming the line end.
 */
package com.genexus.gx.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.genexus.Version;
import org.junit.jupiter.api.Test;

class VersionTest
{
	@Test
	void printsItsVersionLine() throws Exception
	{
		assertEquals("Using GeneXus Standard Classes version 10.3.115793", Model.output(() -> Version.main(new String[0])).trim());
	}
}
