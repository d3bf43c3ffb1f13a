/*
 * Binds the config property "paramXY" to a text field, with a label on the left, the field in the
 * centre and an Update button on the right. updateFields(false) copies the config value into the
 * field and updateFields(true) writes the field text into the config. When a main frame exists,
 * setup fills the field, registers the panel with the action holder and adds a config observer
 * that refreshes the field on every notification, and the button writes the field into the config.
 * Without a main frame the panel only shows untranslated text and attaches no listeners.
 */
package com.callavia.applicationtemplate.gui;

import com.callavia.applicationtemplate.application.Globals;
import com.callavia.applicationtemplate.application.MessageException;
import com.callavia.applicationtemplate.utils.XMLProperties;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * Panel to view and edit the settings of the configuration.
 */
public class JSettingsPanel extends JPanel {
	private static Logger	logger			= Logger.getLogger(JSettingsPanel.class);
	private JLabel			jLabelParamXY	= null;
	private JTextField		jTextFieldParamXY	= null;
	private JButton			jButton			= null;

	/**
	 * This is the default constructor
	 */
	public JSettingsPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		jLabelParamXY = new JLabel();
		jLabelParamXY.setText("ParamXY:");
		// With right-to-left orientation the label's leading edge is its right side, so the text
		// sits against the field.
		jLabelParamXY.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		this.add(jLabelParamXY, BorderLayout.WEST);
		this.add(getJTextFieldParamXY(), BorderLayout.CENTER);
		this.add(getJButton(), BorderLayout.EAST);
		// Without a main frame, setup stops here before any config access or observer
		// registration.
		if (Globals.getTheMainFrame() == null) {
			return;
		}
		updateFields(false);		
		// Remember it:
		Globals.getActions().setJSettingsPanel(this);
		// Be part of the game:
		Globals.getInstance().getConfig().addObserver(new Observer() {
			@Override public void update(Observable o, Object arg) {
				// Each config notification re-reads the value, so a change made elsewhere replaces
				// whatever is typed in the field.
				updateFields(false);
			}
		});
	}
	
	/**
	 * Update all fields. Inject => from -> 'jXXXX' --> config, extract => from 'config' -> 'jXXXX' 
	 * @param inject
	 */
	public void updateFields(boolean inject) {
		try {
			XMLProperties config = Globals.getInstance().getConfig();
			if (inject) {
				// The raw field text is stored; an empty field stores an empty string.
				config.setProperty("paramXY", getJTextFieldParamXY().getText());
			} else {
				String	paramXY	= config.getProperty("paramXY");
				// If getProperty returns null, JTextField.setText treats it as empty and clears
				// the field.
				getJTextFieldParamXY().setText(paramXY);
			}
		} catch (Exception e1) {
			// Failures are logged and shown to the user, then swallowed, so callers such as the
			// observer and the button continue normally.
			logger.warn(e1);
			MessageException.showInternalError(e1);
		}
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return	javax.swing.JTextField 
	 */
	private JTextField getJTextFieldParamXY() {
		if (jTextFieldParamXY == null) {
			jTextFieldParamXY = new JTextField();
			jTextFieldParamXY.setPreferredSize(new Dimension(200, 20));
		}
		return jTextFieldParamXY;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return	javax.swing.JButton 
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			if (Globals.getTheMainFrame() == null) {
				jButton.setText("Update");
				return jButton;
			}
			jButton.setText(Globals.T("JSettingsPanel.BUTTON_Update", "Update"));
			jButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateFields(true);
				}
			});
		}
		return jButton;
	}
}
