/*
 * Tests XMLProperties on a small one-property document that is opened anew for every test. The
 * tests cover the message raised for a missing key and setting, overwriting and removing a named
 * branch without touching the properties. They also cover a Hashtable round trip. The last test
 * runs the class's main method in a separate JVM with a temporary directory as its working
 * directory. It checks main's console output and the config_new.xml file that main writes there.
 */
package com.callavia.applicationtemplate.utils;

import com.callavia.applicationtemplate.application.MessageException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;

import junit.framework.TestCase;

public class XMLPropertiesTest extends TestCase
{
	/**
	 * JUnit 3 creates one instance per test method, so every test gets its own object.
	 */
	private XMLProperties config = new XMLProperties();

	protected void setUp() throws Exception
	{
		config.open(new ByteArrayInputStream(
				"<config><properties><paramXY>1</paramXY></properties></config>".getBytes("ISO-8859-1")));
	}

	public void testMissingKeyIsMessageException()
	{
		try {
			config.getProperty("nothing");
			fail();
		} catch (MessageException e) {
			assertEquals("Key 'nothing' not found.", e.getMessage());
		}
	}

	public void testSetPropertyCreatesBranchAndRemoveBranchDropsIt() throws Exception
	{
		config.setProperty("temporary", "x", "a");
		// A second set on the same key replaces the value instead of adding a second entry.
		config.setProperty("temporary", "x", "b");
		assertEquals("b", config.getProperty("temporary", "x"));

		config.removeBranch("temporary");
		try {
			config.getProperty("temporary", "x");
			fail();
		} catch (MessageException e) {
			// removed
		}
		// Removing the temporary branch leaves the properties branch intact.
		assertEquals("1", config.getProperty("paramXY"));
	}

	public void testHashtableRoundTrip() throws Exception
	{
		Hashtable h = new Hashtable();
		h.put("paramXY", "2");
		h.put("other", "3");
		config.putHashtable(h);
		assertEquals(h, config.getHashtable());
	}

	public void testMainRewritesConfigXml() throws Exception
	{
		File dir = Files.createTempDirectory("xmlproperties").toFile();
		FileOutputStream out = new FileOutputStream(new File(dir, "config.xml"));
		out.write("<config><properties><application>app</application></properties></config>".getBytes("ISO-8859-1"));
		out.close();

		// Starts the JVM from java.home with this test's class path. The temporary directory
		// becomes the working directory, so main finds config.xml there. stderr is merged into
		// stdout so any failure text appears in the assertion messages.
		Process process = new ProcessBuilder(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), XMLProperties.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		// Reading the output to its end before waitFor keeps the child from blocking on a full
		// pipe.
		String output = new String(process.getInputStream().readAllBytes(), "ISO-8859-1");
		assertEquals(output, 0, process.waitFor());
		// main first prints the application value from config.xml ("app") and ends by printing
		// "done".
		assertTrue(output, output.startsWith("app\n") && output.endsWith("done\n"));

		XMLProperties written = new XMLProperties();
		written.open(new FileInputStream(new File(dir, "config_new.xml")));
		assertEquals("velo", written.getProperty("application"));
		assertEquals("miau", written.getProperty("muh"));
	}
}
