package com.callavia.applicationtemplate.test;

import junit.framework.TestCase;

/**
 * Placeholder tests; both assertions always pass.
 */
public class JUnitTest extends TestCase
{
	public void testReadFile()
	{
		assertEquals(1, 1);
	}

	public void testValidEncodings()
	{
		assertEquals(1, 1);
	}
}
