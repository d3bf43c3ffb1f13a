/*
 * Checks what the startup dialog's OK step does. With a null path it switches the default locale
 * to the preselected user.language and translates the actions from that language's bundle. With a
 * properties file it uses that file's entries instead of the bundle, and any key missing from the
 * file falls back to the English text.
 */
package com.callavia.applicationtemplate.gui;

import com.callavia.applicationtemplate.application.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JFrame;

import junit.framework.TestCase;

public class JStartupDialogTest extends TestCase
{
	private static Object actionName(Action action)
	{
		// Returns the text that menus and buttons show for the action.
		return action.getValue(Action.NAME);
	}

	public void testPreselectedLanguageTranslatesActions()
	{
		System.setProperty("user.language", "de");
		new JStartupDialog(new JFrame()).performOK(null);
		assertEquals(Locale.GERMAN, Locale.getDefault());
		assertEquals("\u00d6ffnen...", actionName(Globals.getActions().configOpenAction));
		assertEquals("Stopp", actionName(Globals.getActions().taskStopAction));
	}

	public void testTranslationFileReplacesBundle() throws Exception
	{
		// The temporary file holds one key, so only the Start action gets a translated name.
		File file = File.createTempFile("labels", ".properties");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write("Actions.taskStart=Los\n".getBytes("ISO-8859-1"));
		out.close();

		System.setProperty("user.language", "it");
		new JStartupDialog(new JFrame()).performOK(file.getPath());
		assertEquals("Los", actionName(Globals.getActions().taskStartAction));
		// not in the file: the English text, not the Italian bundle's
		assertEquals("Open...", actionName(Globals.getActions().configOpenAction));
	}
}
