/*
 * Checks XMLProperties in two ways. It reads a configuration written to a temporary file and looks
 * up a filled element and an empty one. It then stores non-ASCII text, saves it, and parses the
 * saved bytes again to compare.
 */
package com.callavia.applicationtemplate.test;

import com.callavia.applicationtemplate.utils.XMLProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import junit.framework.TestCase;

public class JUnitTest extends TestCase
{
	public void testReadFile() throws Exception
	{
		File file = File.createTempFile("config", XMLProperties.fileEndingConfigurationFile);
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		// The empty element has no text child, so getProperty must return an empty string rather
		// than throw.
		out.write("<config><properties><paramXY>42</paramXY><empty/></properties></config>".getBytes("ISO-8859-1"));
		out.close();

		XMLProperties config = new XMLProperties();
		config.open(new FileInputStream(file));
		assertEquals("42", config.getProperty("paramXY"));
		assertEquals("", config.getProperty("empty"));
	}

	public void testValidEncodings() throws Exception
	{
		XMLProperties config = new XMLProperties();
		config.open(new ByteArrayInputStream("<config><properties/></config>".getBytes("ISO-8859-1")));
		// The euro sign lies outside ISO-8859-1, unlike the two umlaut letters.
		config.setProperty("paramXY", "Gr\u00fc\u00dfe \u20ac");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		config.save(out);

		String saved = out.toString("ISO-8859-1");
		// save sets the iso-8859-1 output encoding, so the XML declaration must name it.
		assertTrue(saved, saved.toLowerCase().startsWith("<?xml version=\"1.0\" encoding=\"iso-8859-1\""));
		// no UTF-8 byte sequence for the umlaut
		assertFalse(saved, saved.contains("\u00c3"));

		XMLProperties reread = new XMLProperties();
		reread.open(new ByteArrayInputStream(out.toByteArray()));
		// A fresh instance parses the saved bytes, and all three non-ASCII characters must come
		// back unchanged.
		assertEquals("Gr\u00fc\u00dfe \u20ac", reread.getProperty("paramXY"));
	}
}
