/*
 * Tests the main window end to end by driving its actions, buttons and menu items directly rather
 * than through the modal dialogs. JUnit 3 creates a new instance for every test method, so the
 * frame is kept in a static field and wired up only once. The configuration is reloaded before
 * every test. Components are located by a depth-first search of the Swing container tree, so each
 * test depends on the order in which the panels add their children.
 */
package com.callavia.applicationtemplate.application;

import com.callavia.applicationtemplate.gui.JAboutDialog;
import com.callavia.applicationtemplate.gui.JMainFrame;
import com.callavia.applicationtemplate.gui.JSettingsPanel;
import com.callavia.applicationtemplate.gui.JStartupDialog;
import com.callavia.applicationtemplate.gui.JToolbarPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;

import junit.framework.TestCase;

/**
 * The main window's jobs, with the parts joined as Main joins them; the modal dialogs are left out.
 */
public class MainWindowTest extends TestCase
{
	/**
	 * Static so that every test method shares the frame built by the first setUp call.
	 */
	private static JMainFrame frame = null;

	private JTextField field;

	protected void setUp() throws Exception
	{
		if (frame == null) {
			// The English locale makes the menu and toolbar texts asserted below predictable.
			System.setProperty("user.language", "en");
			Globals globals = Globals.getInstance();
			frame = new JMainFrame();
			globals.setTheMainFrame(frame);
			// what the ok button of the modal language dialog does
			new JStartupDialog(frame).performOK(null);
			// Translations are loaded after the language choice and before the frame is
			// initialised, so the frame and the actions get translated texts.
			globals.loadTranslations();
			frame.initialize();
			globals.updateActions();
		}
		// Runs before every test, so each test starts from a freshly loaded configuration rather
		// than one left behind by an earlier test.
		Globals.getInstance().loadConfig();
		// Takes the first JTextField found inside the first JSettingsPanel; the tests treat it as
		// the paramXY field.
		field = find(find(frame.getContentPane(), JSettingsPanel.class), JTextField.class);
	}

	/**
	 * Searches depth-first in component order and returns the first match, which may be a nested
	 * one, or null when nothing in the tree matches.
	 */
	private static <T> T find(Container container, Class<T> type)
	{
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Looks only at direct children and skips anything that is not a button. Each text gets a
	 * trailing bar, so buttons "Open..." and "Start" give "Open...|Start|".
	 */
	private static String texts(Container container)
	{
		String s = "";
		for (Component c : container.getComponents())
			if (c instanceof AbstractButton) s += ((AbstractButton) c).getText() + "|";
		return s;
	}

	private static void open(String xml) throws Exception
	{
		// The XML is encoded as ISO-8859-1 bytes, so text outside that charset would not
		// round-trip.
		Globals.getInstance().getConfig().open(new ByteArrayInputStream(xml.getBytes("ISO-8859-1")));
	}

	public void testStartBuildsMainWindow()
	{
		JMenuBar menuBar = frame.getJMenuBar();
		assertEquals("File", menuBar.getMenu(0).getText());
		assertEquals("Task", menuBar.getMenu(1).getText());
		assertEquals("?", menuBar.getMenu(2).getText());
		assertEquals("Open...|Save As...|Default|Start|Stop|",
				texts(find(frame.getContentPane(), JToolbarPanel.class)));
		assertEquals("default", field.getText());
	}

	public void testOpenShowsValueAndRejectsNonXml() throws Exception
	{
		open("<config><properties><paramXY>opened</paramXY></properties></config>");
		assertEquals("opened", field.getText());
		// A non-XML document must raise MessageException, and the field must keep the value from
		// the last good open.
		try {
			open("no xml at all");
			fail();
		} catch (MessageException e) {
			assertEquals("Unknown file content.", e.getMessage());
		}
		assertEquals("opened", field.getText());
	}

	public void testSaveAsWritesFieldWithoutTranslationsAndTemporary() throws Exception
	{
		open("<config><properties><paramXY>x</paramXY></properties><translations><a>1</a></translations>"
				+ "<temporary><b>2</b></temporary></config>");
		field.setText("edited");
		// the steps of the Save As action before its file chooser
		Globals.getActions().jSettingsPanel.updateFields(true);
		Globals.getInstance().getConfig().removeBranch("translations");
		Globals.getInstance().getConfig().removeBranch("temporary");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Globals.getInstance().getConfig().save(out);

		String saved = out.toString("ISO-8859-1");
		assertTrue(saved, saved.contains("<paramXY>edited</paramXY>"));
		assertFalse(saved, saved.contains("translations"));
		assertFalse(saved, saved.contains("temporary"));
	}

	public void testDefaultReloadsBuiltInConfiguration() throws Exception
	{
		open("<config><properties><paramXY>other</paramXY></properties></config>");
		// Called directly with a null event instead of through a button click.
		Globals.getActions().configDefaultAction.actionPerformed(null);
		assertEquals("default", field.getText());
	}

	public void testStartAndStopSwapTheActions()
	{
		Actions actions = Globals.getActions();
		// Start shows the wait cursor and enables only Stop; Stop restores the default cursor and
		// enables only Start.
		actions.taskStartAction.actionPerformed(null);
		assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());
		assertFalse(actions.taskStartAction.isEnabled());
		assertTrue(actions.taskStopAction.isEnabled());

		actions.taskStopAction.actionPerformed(null);
		assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
		assertTrue(actions.taskStartAction.isEnabled());
		assertFalse(actions.taskStopAction.isEnabled());
	}

	public void testUpdateButtonSetsParamXY() throws Exception
	{
		field.setText("updated");
		// The first JButton inside the settings panel is the one that stores the field into
		// paramXY.
		find(find(frame.getContentPane(), JSettingsPanel.class), JButton.class).doClick();
		assertEquals("updated", Globals.getInstance().getConfig().getProperty("paramXY"));
	}

	public void testExitEndsProgram()
	{
		JMenu file = frame.getJMenuBar().getMenu(0);
		// Held in an array so the anonymous security manager can write to it; -1 means checkExit
		// was never reached.
		final int[] status = { -1 };
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allows every other permission, including the setSecurityManager call in the finally
			// block that restores the previous manager.
			public void checkPermission(Permission permission) {}
			public void checkExit(int code)
			{
				status[0] = code;
				// Throwing from checkExit stops System.exit, so the JVM running the tests
				// survives.
				throw new SecurityException("exit");
			}
		});
		try {
			// Relies on the exit item being the last entry of the File menu.
			file.getItem(file.getItemCount() - 1).doClick();
		} catch (SecurityException e) {
			// the program ended here
		} finally {
			System.setSecurityManager(previous);
		}
		assertEquals(0, status[0]);
	}

	public void testAboutOkCloses()
	{
		JAboutDialog about = new JAboutDialog(frame);
		// Made non-modal so setVisible returns instead of blocking the test thread.
		about.setModal(false);
		about.setVisible(true);
		assertEquals("About", about.getTitle());
		find(about.getContentPane(), JButton.class).doClick();
		// Only a disposed dialog is no longer displayable, so this shows that OK disposed the
		// dialog rather than just hiding it.
		assertFalse(about.isDisplayable());
	}
}
