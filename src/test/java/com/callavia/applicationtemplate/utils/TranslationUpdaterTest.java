/*
 * Checks the translation updater against the label files in the project root. Verifying a locale
 * returns the number of keys that differ from the English labels. When that number is not zero,
 * the updater writes a translations_<language>.properties report into the working directory;
 * tearDown deletes the German report.
 */
package com.callavia.applicationtemplate.utils;

import com.callavia.applicationtemplate.gui.JStartupDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import junit.framework.TestCase;

/**
 * Runs from the project root, as Maven starts it, like the updater itself.
 */
public class TranslationUpdaterTest extends TestCase
{
	private TranslationUpdater.Labels labels;

	protected void setUp() throws Exception
	{
		labels = new TranslationUpdater.Labels();
		labels.loadFiles(new TranslationUpdater.FileList("."));
	}

	protected void tearDown()
	{
		// delete does nothing when no report was written.
		new File("translations_de.properties").delete();
	}

	public void testShippedTranslationsAreComplete() throws Exception
	{
		TranslationUpdater.Translation translation = new TranslationUpdater.Translation(labels);
		for (JStartupDialog.LocaleWrapper wrapper : JStartupDialog.localeWrappers) {
			Locale locale = wrapper.getLocale();
			// English provides the base labels, so there is nothing to compare it against.
			if (locale.equals(Locale.ENGLISH)) continue;
			assertEquals(locale.toString(), 0, translation.verify(locale));
			// A complete translation must produce no report file.
			assertFalse(new File("translations_" + locale.getLanguage() + ".properties").exists());
		}
	}

	public void testMissingAndObsoleteKeysAreReported() throws Exception
	{
		assertNotNull(labels.remove("Actions.taskStop"));
		labels.put("Actions.taskPause", "Pause");
		// the last keys on both sides: the new one sorts after the obsolete one
		assertNotNull(labels.remove("text.integerValue"));
		labels.put("text.stringValue", "Text");

		// Two keys to translate (Actions.taskPause, text.stringValue) and two obsolete keys
		// (Actions.taskStop, text.integerValue) make 4.
		assertEquals(4, new TranslationUpdater.Translation(labels).verify(Locale.GERMAN));
		String report = new String(Files.readAllBytes(new File("translations_de.properties").toPath()), "ISO-8859-1");
		// Each new key is written as its English text in a comment line, then key=English, ready
		// for translating.
		assertTrue(report, report.contains("# TO BE TRANSLATED\n# Pause\nActions.taskPause=Pause"));
		assertTrue(report, report.contains("# OBSOLETE - TO BE DELETED\n# Actions.taskStop=Stopp"));
		assertTrue(report, report.contains("# TO BE TRANSLATED\n# Text\ntext.stringValue=Text"));
	}
}
