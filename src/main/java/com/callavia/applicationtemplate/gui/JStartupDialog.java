/*
 * Shows a startup dialog that asks for the UI language before the application continues. A combo
 * box lists a fixed set of locales and preselects the first whose language code starts with the
 * user.language system property. OK passes the chosen locale to Globals.setLocale and disposes the
 * dialog; the exit button and the window's close box end the JVM. Pressing F8 opens a file chooser
 * for a translation file, and an approved choice is passed to Globals.setLocale together with the
 * selected locale. Components are built lazily by their getters, and the dialog listens to both
 * buttons.
 */
package com.callavia.applicationtemplate.gui;

import com.callavia.applicationtemplate.application.Globals;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class JStartupDialog extends JDialog implements ActionListener {
	private static Logger				logger				= Logger.getLogger(JStartupDialog.class);

	private JComboBox					jComboBoxLanguage	= null;
	private JPanel						jPanel				= null;
	private JPanel						jOptionsPanel		= null;
	private JPanel						jButtonsPanel		= null;
	private JButton						jButtonOK			= null;
	private JButton						jButtonExit			= null;
	
	/**
	 * Array order sets the combo order and the matching priority; each wrapper's name is what the
	 * combo shows.
	 */
	public static final LocaleWrapper	localeWrappers[]	= new LocaleWrapper[] {
		                                                        new LocaleWrapper(Locale.ENGLISH, "English"),
				                                                new LocaleWrapper(Locale.GERMAN, "Deutsch"),
				                                                new LocaleWrapper(Locale.ITALIAN, "Italiano"),
				                                                new LocaleWrapper(Locale.FRENCH, "Fran\u00e7ais"),
		                                                        new LocaleWrapper(new Locale("es", "ES", ""), "Espa\u00f1ol"),
		                                                        new LocaleWrapper(new Locale("nl", "NL", ""), "Netherlands"),
		                                                        new LocaleWrapper(new Locale("sv", "SE", ""), "Svenska"),
		                                                        new LocaleWrapper(new Locale("pl", "PL", ""), "Polski"),
		                                                        new LocaleWrapper(new Locale("cs", "CZ", ""), "Cesk\u00fd"),  
		                                                        };

	/**
	 * @throws HeadlessException
	 */
	public JStartupDialog(JFrame f) throws HeadlessException {
		super(f);
		initialize();
	}

	private void initialize() {
		this.setContentPane(getJPanel());
		this.setSize(200, 97);
		this.setTitle("CALLAVIA ApplicationTemplate v0.1.2");
		this.addWindowListener(new WindowAdapter() {
			@Override public void windowClosing(WindowEvent e) {
				// Closing the window ends the program instead of continuing startup without a
				// language.
				System.exit(0);
			}
		});
		// Shortcut (F8) to load translation-resources from a file
		KeyStroke	keyStroke	= KeyStroke.getKeyStroke(KeyEvent.VK_F8 , 0);
		// WHEN_IN_FOCUSED_WINDOW makes F8 fire whichever component in the dialog has focus.
		getJPanel().registerKeyboardAction(new ActionListener() {
			@Override public void actionPerformed(ActionEvent ae) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("Open Translation-Resource-File");
				chooser.setFileFilter(new FileFilter() {
					@Override public boolean accept(File f) {
						String filename = f.getName();
						// Folders stay visible so they can be browsed. The match is case-sensitive,
						// so names such as "x.TXT" are rejected.
						return (f.isDirectory() || filename.endsWith(".properties") || filename.endsWith(".txt"));
					}
					@Override public String getDescription() {
						return "*.properties;*.txt";
					}
				});
				// On cancel or with no file selected the dialog stays open and no locale is set.
				if (chooser.showOpenDialog(getContentPane()) != JFileChooser.APPROVE_OPTION
						|| chooser.getSelectedFile() == null) {
					return;
				}
				// performOK still reads the combo, so the selected language is applied together
				// with the chosen file.
				performOK(chooser.getSelectedFile().getPath());
			}
		}, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
	}

	/**
	 * This method initializes jComboBoxLanguage	
	 * 	
	 * @return	javax.swing.JComboBox 
	 */
	private JComboBox getJComboBoxLanguage() {
		if (jComboBoxLanguage == null) {
			jComboBoxLanguage = new JComboBox();
			for (int i = 0; i < localeWrappers.length; i++) {
				// Adding the first item to an empty combo selects it, so English is the selection
				// if no language matches below.
				jComboBoxLanguage.addItem(localeWrappers[i]);
			}
			// Try to setup the default locale:
			String language	= System.getProperty("user.language", "");
			logger.info("language=" + language);
			for(int i=0; i<jComboBoxLanguage.getItemCount(); i++) {
				// The locale's code must start with the property value: for user.language "de",
				// Locale.GERMAN gives "de", which starts with "de", so index 1 is selected and the
				// loop stops.
				if (((LocaleWrapper)jComboBoxLanguage.getItemAt(i)).getLocale().getLanguage().startsWith(language)) {
					jComboBoxLanguage.setSelectedIndex(i);
					break;
				}
			}
		}
		return jComboBoxLanguage;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return	javax.swing.JPanel 
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJOptionsPanel(), BorderLayout.CENTER);
			jPanel.add(getJButtonsPanel(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	/**
	 * This method initializes jOptionsPanel	
	 * 	
	 * @return	javax.swing.JPanel 
	 */
	private JPanel getJOptionsPanel() {
		if (jOptionsPanel == null) {
			jOptionsPanel = new JPanel();
			FlowLayout	layout	= new FlowLayout(); 
			jOptionsPanel.setLayout(layout);
			jOptionsPanel.add(getJComboBoxLanguage(), null);
		}
		return jOptionsPanel;
	}

	/**
	 * This method initializes jButtonsPanel	
	 * 	
	 * @return	javax.swing.JPanel 
	 */
	private JPanel getJButtonsPanel() {
		if (jButtonsPanel == null) {
			jButtonsPanel = new JPanel();
			FlowLayout	layout	= new FlowLayout(); 
			layout.setAlignment(FlowLayout.RIGHT);
			jButtonsPanel.setLayout(layout);
			jButtonsPanel.add(getJButtonOk(), null);
			jButtonsPanel.add(getJButtonExit(), null);
		}
		return jButtonsPanel;
	}

	/**
	 * This method initializes jButtonOK	
	 * 	
	 * @return	javax.swing.JButton 
	 */
	private JButton getJButtonOk() {
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setText("ok");
			jButtonOK.addActionListener(this);
		}
		return jButtonOK;
	}

	/**
	 * This method initializes jButtonExit	
	 * 	
	 * @return	javax.swing.JButton 
	 */
	private JButton getJButtonExit() {
		if (jButtonExit == null) {
			jButtonExit = new JButton();
			jButtonExit.setText("exit");
			jButtonExit.addActionListener(this);
		}
		return jButtonExit;
	}

	/**
	 * Action listener
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
		// Two separate checks, one per button; each source matches at most one of them.
		if (e.getSource() == jButtonOK) {
			performOK(null);
		}
		if (e.getSource() == jButtonExit) {
			System.exit(0);
		}
	}
	
	/**
	 * Apply the settings and initiate startup.
	 */
	public void performOK(String translationResourceFileLoadOnRun) {
		// The combo field is already built by initialize and holds at least one selected item, so
		// this cast reads a real wrapper.
		LocaleWrapper localeWrapper	= (LocaleWrapper)jComboBoxLanguage.getSelectedItem();
		// A null argument means no translation file, and only the locale is applied.
		if (translationResourceFileLoadOnRun!=null) {
			Globals.setLocale(localeWrapper.getLocale(), translationResourceFileLoadOnRun);
		} else {
			Globals.setLocale(localeWrapper.getLocale(), null);
		}
		// The dialog is disposed only after the locale is handed to Globals.
		this.dispose();
	}
	
	/**
	 * Pairs a Locale with its display name; toString returns the name, and JComboBox uses it to
	 * render the entry.
	 */
	static public class LocaleWrapper {
		Locale	locale;
		String	name;
		
		public LocaleWrapper(Locale locale, String name) {
			this.locale	= locale;
			this.name	= name;
		}

		public String toString() {
			return name;
		}

		public Locale getLocale() {
			return locale;
		}
	}
}
