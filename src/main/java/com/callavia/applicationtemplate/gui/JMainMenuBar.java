/*
 * Builds the main menu bar with File, Task and "?" menus, each menu and item created lazily and
 * cached in its field. The File and Task getters check Globals.getTheMainFrame(): when it is null
 * they return the menu with a plain English title and no items, so neither Globals.getActions nor
 * Globals.T is called; otherwise items are filled from shared action objects and titles are
 * translated. The "?" menu holds an About item that opens an about dialog owned by the main frame.
 * The Exit item logs a warning and ends the JVM.
 */
package com.callavia.applicationtemplate.gui;

import com.callavia.applicationtemplate.application.Globals;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.apache.log4j.Logger;

/**
 * Main menubar
 */
public class JMainMenuBar extends JMenuBar {
	/**
	 * Shared by all instances; the Exit handler uses it.
	 */
	private static Logger	logger	= Logger.getLogger(JMainMenuBar.class);
	
	private JMenu			jMenuFile				= null;
	private JMenu			jMenuTask				= null;
	private JMenuItem		jMenuItemConfigOpen		= null;
	private JMenuItem		jMenuItemConfigSaveAs	= null;
	private JMenuItem		jMenuItemExit			= null;
	private JMenuItem		jMenuItemStart			= null;
	private JMenuItem		jMenuItemStop			= null;
	private JMenu			jMenuQuestionMark		= null;
	private JMenuItem		jMenuItemAbout			= null;

	/**
	 * This is the default constructor
	 */
	public JMainMenuBar() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The order of these calls sets the left-to-right order of the menus on the bar.
		this.add(getJMenuFile());
		this.add(getJMenuTask());
		this.add(getJMenuQuestionMark());
	}

	/**
	 * This method initializes jMenuFile	
	 * 	
	 * @return	javax.swing.JMenu 
	 */
	private JMenu getJMenuFile() {
		if (jMenuFile == null) {
			jMenuFile = new JMenu();
			// The field is already assigned at this point, so an early return leaves a permanently
			// empty menu; later calls return it unchanged even if a main frame exists by then.
			if (Globals.getTheMainFrame() == null) {
				jMenuFile.setText("File");
				return jMenuFile;
			}
			jMenuFile.add(getJMenuItemConfigOpen());
			jMenuFile.add(getJMenuItemConfigSaveAs());
			jMenuFile.addSeparator();
			jMenuFile.addSeparator();
			jMenuFile.add(getJMenuItemExit());
			jMenuFile.setText(Globals.T("JMainMenuBar.MENU_File","File"));
		}
		return jMenuFile;
	}

	/**
	 * This method initializes jMenuTask	
	 * 	
	 * @return	javax.swing.JMenu 
	 */
	private JMenu getJMenuTask() {
		if (jMenuTask == null) {
			jMenuTask = new JMenu();
			// Same early return as the File menu: without a main frame the Task menu gets an
			// English title and no Start or Stop items.
			if (Globals.getTheMainFrame() == null) {
				jMenuTask.setText("Task");
				return jMenuTask;
			}
			jMenuTask.add(getJMenuItemStart());
			jMenuTask.add(getJMenuItemStop());
			jMenuTask.setText(Globals.T("JMainMenuBar.MENU_Task","Task"));
		}
		return jMenuTask;
	}

	/**
	 * This method initializes jMenuItemConfigOpen	
	 * 	
	 * @return	javax.swing.JMenuItem 
	 */
	private JMenuItem getJMenuItemConfigOpen() {
		if (jMenuItemConfigOpen == null) {
			// A JMenuItem built from an Action takes its text, icon and enabled state from that
			// action and follows later changes to them, so enabling or disabling the shared action
			// updates this item too.
			jMenuItemConfigOpen = new JMenuItem(Globals.getActions().configOpenAction);
		}
		return jMenuItemConfigOpen;
	}

	/**
	 * This method initializes jMenuItemConfigSaveAs	
	 * 	
	 * @return	javax.swing.JMenuItem 
	 */
	private JMenuItem getJMenuItemConfigSaveAs() {
		if (jMenuItemConfigSaveAs == null) {
			jMenuItemConfigSaveAs = new JMenuItem(Globals.getActions().configSaveAsAction);
		}
		return jMenuItemConfigSaveAs;
	}

	/**
	 * This method initializes jMenuItemStart	
	 * 	
	 * @return	javax.swing.JMenuItem 
	 */
	private JMenuItem getJMenuItemStart() {
		if (jMenuItemStart == null) {
			// Uses the shared start action, so this item's enabled state tracks whatever the
			// action holder sets.
			jMenuItemStart = new JMenuItem(Globals.getActions().taskStartAction);
		}
		return jMenuItemStart;
	}

	/**
	 * This method initializes jMenuItemStop	
	 * 	
	 * @return	javax.swing.JMenuItem 
	 */
	private JMenuItem getJMenuItemStop() {
		if (jMenuItemStop == null) {
			jMenuItemStop = new JMenuItem(Globals.getActions().taskStopAction);
		}
		return jMenuItemStop;
	}

	/**
	 * This method initializes jMenuItemExit	
	 * 	
	 * @return	javax.swing.JMenuItem 
	 */
	private JMenuItem getJMenuItemExit() {
		if (jMenuItemExit == null) {
			jMenuItemExit = new JMenuItem();
			// The Exit item has no Action; it is wired directly with its own listener below.
			jMenuItemExit.setText(Globals.T("JMainMenuBar.MENU_exit", "exit"));
			jMenuItemExit.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent e) {
					logger.warn("CALLAVIA ApplicationTemplate v0.1.2 termiated due to Menu 'Exit'.");
					System.exit(0);
				}				
			});
		}
		return jMenuItemExit;
	}

	/**
	 * This method initializes jMenuQuestionMark	
	 * 	
	 * @return	javax.swing.JMenu 
	 */
	private JMenu getJMenuQuestionMark() {
		if (jMenuQuestionMark == null) {
			jMenuQuestionMark = new JMenu();
			jMenuQuestionMark.add(getJMenuItemAbout());
			// The "?" title is fixed and does not go through Globals.T, unlike the other menu
			// titles.
			jMenuQuestionMark.setText("?");
		}
		return jMenuQuestionMark;
	}

	/**
	 * This method initializes jMenuItemAbout	
	 * 	
	 * @return	javax.swing.JMenuItem 
	 */
	private JMenuItem getJMenuItemAbout() {
		if (jMenuItemAbout == null) {
			jMenuItemAbout = new JMenuItem();
			jMenuItemAbout.setText(Globals.T("JMainMenuBar.MENU_About", "About"));
			jMenuItemAbout.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent e) {
					// A new dialog is built on each click; because it is modal, show returns only
					// after the dialog is disposed.
					new JAboutDialog(Globals.getTheMainFrame()).show();
				}				
			});
		}
		return jMenuItemAbout;
	}
}
