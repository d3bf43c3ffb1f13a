/*
 * Sets up the application's main window. The constructor only sets the title; initialize sizes the
 * frame, builds the content pane, shows it, adds a close handler and registers the frame as an
 * observer of the shared config. The content pane has no layout manager, so the menu bar, logo
 * image, toolbar panel and settings panel are stacked at fixed pixel bounds. Closing the window
 * first hands the content pane to Globals.performClose and then ends the JVM.
 */
package com.callavia.applicationtemplate.gui;

import com.callavia.applicationtemplate.application.Globals;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Mainframe 
 * 
 */
public class JMainFrame extends JFrame implements Observer {
	private static Logger	logger					= Logger.getLogger(JMainFrame.class);
	private JPanel			jContentPane			= null;
	private JMenuBar		jMenuBar				= null;
	private JSettingsPanel	jSettingsPanel			= null;
	private JToolbarPanel	jToolbarPanel			= null;
    private JLabel jLabelLogo = null;

	/**
	 * This is the default constructor
	 */
	public JMainFrame() {
		setTitle("CALLAVIA ApplicationTemplate v0.1.2");		
	}

	/**
	 * Initializes and shows the frame.
	 *  
	 * @throws Exception
	 */
	public void initialize() throws Exception {
		this.setSize(479, 257);
		// The content pane is installed before setVisible so the frame first appears with its
		// components.
		this.setContentPane(getJContentPane());
		this.setVisible(true);
		this.setTitle("CALLAVIA ApplicationTemplate v0.1.2");		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// performClose runs before System.exit because nothing after the exit call
				// executes.
				Globals.getInstance().performClose(JMainFrame.this.getContentPane());
				System.exit(0);
			}
		});
		// The observer is added after the frame is shown, so config changes made before initialize
		// runs do not reach update.
		Globals.getInstance().getConfig().addObserver(this);
	}
	  
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// Every child needs explicit bounds here; the getters and the logo setup supply them.
			jContentPane.setLayout(null);
			jLabelLogo = new JLabel();
			jLabelLogo.setLocation(7, 30);
			jLabelLogo.setSize(452, 104);
			jLabelLogo.setText("");
			// The leading slash makes the image path resolve from the classpath root, not from
			// this class's package.
			jLabelLogo.setIcon(new ImageIcon(getClass().getResource("/com/callavia/applicationtemplate/resources/images/logo.png")));
			jContentPane.add(getJMenuBar(), null);
			jContentPane.add(getJToolbarPanel(), null);
			jContentPane.add(getJSettingsPanel(), null);
			jContentPane.add(jLabelLogo, null);
		}
		return jContentPane;
	}

	/* (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	@Override public void update(Observable arg0, Object arg1) {
		Globals.getInstance().getConfig();
	}

	/**
	 * This method initializes jMenuBar	
	 * 	
	 * @return	javax.swing.JMenuBar	
	 */
	public JMenuBar getJMenuBar() {
		// This overrides JFrame.getJMenuBar; the bar is built lazily and added to the content pane
		// as an ordinary component at fixed bounds.
		if (jMenuBar == null) {
			jMenuBar = new JMainMenuBar();
			jMenuBar.setBounds(5, 1, 452, 23);
		}
		return jMenuBar;
	}

	/**
	 * This method initializes jSettingsPanel	
	 * 	
	 * @return	JSettingsPanel 
	 */
	private JSettingsPanel getJSettingsPanel() {
		if (jSettingsPanel == null) {
			jSettingsPanel = new JSettingsPanel();
			jSettingsPanel.setBounds(16, 181, 364, 19);
		}
		return jSettingsPanel;
	}

	/**
	 * This method initializes jToolbarPanel	
	 * 	
	 * @return	JToolbarPanel 
	 */
	private JToolbarPanel getJToolbarPanel() {
		if (jToolbarPanel == null) {
			jToolbarPanel = new JToolbarPanel();
			jToolbarPanel.setBounds(11, 137, 434, 32);
		}
		return jToolbarPanel;
	}
}
