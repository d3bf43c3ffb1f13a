package com.callavia.applicationtemplate.gui;

import com.callavia.applicationtemplate.application.Globals;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Fields start null and are filled by their lazy getters; the getters wire children into parents,
 * so the tree exists once getJContentPane has run.
 */
public class JAboutDialog extends JDialog implements ActionListener {
	private JPanel			jContentPane			= null;
	private JPanel			jPanelSouth				= null;
	private JButton			jButtonOK				= null;
	private JPanel			jPanelCenter			= null;
	private JLabel			jLabelProductname		= null;
	private JLabel			jLabelCopyright			= null;

	public JAboutDialog(Frame owner) throws HeadlessException {
		// Passing true makes the dialog modal, so showing it blocks input to the owner until the
		// dialog is disposed.
		super(owner, true);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setContentPane(getJContentPane());
		this.setSize(333, 284);
		this.setTitle(Globals.T("JAboutDialog.LABEL_About", "About"));
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The second call gets the cached panel from getJContentPane, so it sets the same instance
		// again rather than building a new tree.
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanelCenter(), BorderLayout.CENTER);
			jContentPane.add(getJPanelSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanelSouth
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelSouth() {
		if (jPanelSouth == null) {
			jPanelSouth = new JPanel();
			FlowLayout	layout	= new FlowLayout(); 
			layout.setAlignment(FlowLayout.RIGHT);
			jPanelSouth.setLayout(layout);
			jPanelSouth.add(getJButtonOK(), null);
		}
		return jPanelSouth;
	}

	/**
	 * This method initializes jButtonOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setText(Globals.T("JAboutDialog.LABEL_Ok", "Ok"));
			jButtonOK.setName("ok");
			jButtonOK.addActionListener(this);
		}
		return jButtonOK;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Comparing the event source keeps the dispose tied to the OK button, even though this
		// listener could be attached to other components.
		if (e.getSource() == jButtonOK) {
			this.dispose();
		}
	}

	/**
	 * This method initializes jPanelCenter	
	 * 	
	 * @return	javax.swing.JPanel 
	 */
	private JPanel getJPanelCenter() {
		if (jPanelCenter == null) {
			jPanelCenter = new JPanel();
			// With a null layout the panel does no sizing of its own, so each label getter must
			// set explicit bounds or the label would have zero size and not appear.
			jPanelCenter.setLayout(null);
			jPanelCenter.add(getJLabelProductname(), null);
			jPanelCenter.add(getJLabelCopyright(), null);
			jPanelCenter.setBorder(BorderFactory.createTitledBorder(null, Globals.T("JAboutDialog.LABEL_AboutApplication", "About the CALLAVIA ApplicationTemplate"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
		}
		return jPanelCenter;
	}

	/**
	 * This method initializes jLabelProductname	
	 * 	
	 * @return	javax.swing.JLabel 
	 */
	private JLabel getJLabelProductname() {
		if (jLabelProductname == null) {
			jLabelProductname = new JLabel();
			jLabelProductname.setBounds(21, 32, 258, 15);
			jLabelProductname.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabelProductname.setHorizontalAlignment(SwingConstants.CENTER);
			jLabelProductname.setText("CALLAVIA ApplicationTemplate v0.1.2");
		}
		return jLabelProductname;
	}

	/**
	 * This method initializes jLabelCopyright	
	 * 	
	 * @return	javax.swing.JLabel 
	 */
	private JLabel getJLabelCopyright() {
		if (jLabelCopyright == null) {
			jLabelCopyright = new JLabel();
			jLabelCopyright.setBounds(20, 64, 273, 160);
			// HTML text lets the label render bold text and line breaks and wrap within its
			// 273-pixel width; the 160-pixel height leaves room for the wrapped lines.
			jLabelCopyright.setText("<html>Copyright and written by: <b>Sample Soft</b><br>1000 Exampletown - Country.<br><br>CALLAVIA and the Callavia-Logo are not a registered trademarks by Sam and his friends:-)<br><br>This is given to the open source with no restrictions: Feel free and have fun!</html>");
			jLabelCopyright.setHorizontalAlignment(SwingConstants.LEFT);
			jLabelCopyright.setHorizontalTextPosition(SwingConstants.LEFT);
		}
		return jLabelCopyright;
	}
}
