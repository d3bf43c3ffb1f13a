/*
 * Builds a fixed, non-floating toolbar: three configuration buttons, a separator, then start and
 * stop buttons. Each button is created lazily by its getter and bound to a shared action from
 * Globals when a main frame exists. Without a main frame it is a plain text-labelled button. An
 * observer on the configuration object calls updateFields(false) on every notification it sends,
 * and the constructor also makes that call once.
 */
package com.callavia.applicationtemplate.gui;

import com.callavia.applicationtemplate.application.Globals;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JToolBar;

import org.apache.log4j.Logger;

public class JToolbarPanel extends JToolBar
{
	private static Logger logger = Logger.getLogger(JToolbarPanel.class);

	private JButton jButtonConfigOpen = null;

	private JButton jButtonConfigSaveAs = null;

	private JButton jButtonStart = null;

	private JButton jButtonStop = null;

	private JButton jButtonConfigDefault = null;

	public JToolbarPanel()
	{
		super();
		// Runs from the constructor, so every button is already added before the toolbar can be
		// shown.
		initialize();
	}

	private void initialize()
	{
		add(getJButtonConfigOpen(), null);
		add(getJButtonConfigSaveAs(), null);
		add(getJButtonConfigDefault(), null);

		addSeparator();
		add(getJButtonStart());
		add(getJButtonStop());

		// Runs once here; the observer registered below repeats the same call on each
		// configuration notification.
		updateFields(false);
		addSeparator(Globals.toolBarSeparator);
		setFloatable(false);

		// The observer ignores both arguments, so any notification from the configuration object,
		// whatever its payload, reruns the same refresh.
		Globals.getInstance().getConfig().addObserver(new Observer()
		{
			public void update(Observable obs, Object obj)
			{
				updateFields(false);
			}
		});
	}

	private JButton getJButtonConfigOpen()
	{
		// The button is built on the first call only; later calls return the same instance, so
		// adding it twice would reuse one component.
		if (jButtonConfigOpen == null)
		{
			// With no main frame the button gets only a text label and no action or listener, so
			// clicking it does nothing. The return skips the action branch below.
			if (Globals.getTheMainFrame() == null)
			{
				jButtonConfigOpen = new JButton();
				jButtonConfigOpen.setText("Open");
				return jButtonConfigOpen;
			}
			// With a main frame present, the label and the click behaviour both come from the
			// shared action object.
			jButtonConfigOpen = new JButton(Globals.getActions().configOpenAction);
		}
		return jButtonConfigOpen;
	}

	private JButton getJButtonConfigSaveAs()
	{
		if (jButtonConfigSaveAs == null)
		{
			if (Globals.getTheMainFrame() == null)
			{
				jButtonConfigSaveAs = new JButton();
				jButtonConfigSaveAs.setText("Save As...");
				return jButtonConfigSaveAs;
			}
			jButtonConfigSaveAs = new JButton(Globals.getActions().configSaveAsAction);
		}
		return jButtonConfigSaveAs;
	}

	private JButton getJButtonConfigDefault()
	{
		if (jButtonConfigDefault == null)
		{
			if (Globals.getTheMainFrame() == null)
			{
				jButtonConfigDefault = new JButton();
				jButtonConfigDefault.setText("Default");
				return jButtonConfigDefault;
			}
			jButtonConfigDefault = new JButton(Globals.getActions().configDefaultAction);
		}
		return jButtonConfigDefault;
	}

	private JButton getJButtonStart()
	{
		if (jButtonStart == null)
		{
			if (Globals.getTheMainFrame() == null)
			{
				jButtonStart = new JButton();
				jButtonStart.setText("Start");
				return jButtonStart;
			}
			jButtonStart = new JButton(Globals.getActions().taskStartAction);
		}
		return jButtonStart;
	}

	private JButton getJButtonStop()
	{
		if (jButtonStop == null)
		{
			if (Globals.getTheMainFrame() == null)
			{
				jButtonStop = new JButton();
				jButtonStop.setText("Stop");
				return jButtonStop;
			}
			jButtonStop = new JButton(Globals.getActions().taskStopAction);
		}
		return jButtonStop;
	}

	public void updateFields(boolean log)
	{

	}

}
