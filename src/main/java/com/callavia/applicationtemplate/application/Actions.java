/*
 * Declares the five actions that the menu bar and the toolbar share. Each one is built with a name
 * and a tooltip text looked up through Globals.T, which takes an English fallback, and with a
 * keyboard mnemonic. The ActionAdapter base stores these in the action's value map. The action
 * fields are initialised before the constructor body runs, so code run by their constructors still
 * sees globals as null.
 */
package com.callavia.applicationtemplate.application;

import com.callavia.applicationtemplate.gui.JSettingsPanel;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.log4j.Logger;

 /**
  * The actions shared by the menu bar and the toolbar. Built by Globals.initActions after the
  * locale is chosen, so the names are translated.
  */
 public class Actions
{
   static Logger logger =
      Logger.getLogger(Actions.class);
   final Globals globals;
   /**
    * Package-private: MainWindowTest reads it through Globals.getActions(). It stays null until
    * setJSettingsPanel is called.
    */
   JSettingsPanel jSettingsPanel = null; // set by the panel itself

   /**
    * The mnemonic is boxed as an Integer because Swing reads MNEMONIC_KEY as an Integer value.
    */
   public final Action configOpenAction = new ConfigOpenAction(this,
      Globals.T("Actions.configOpen", "Open..."),
      Globals.T("Actions.configOpenDescription", "Open a configuration"),
      Integer.valueOf(KeyEvent.VK_O));
   public final Action configSaveAsAction = new ConfigSaveAsAction(this,
      Globals.T("Actions.configSaveAs", "Save As..."),
      Globals.T("Actions.configSaveAsDescription", "Save the configuration as"),
      Integer.valueOf(KeyEvent.VK_A));
   public final Action configDefaultAction = new ConfigDefaultAction(this,
      Globals.T("Actions.configDefault", "Default"),
      Globals.T("Actions.configDefaultDescription", "Load the default configuration"),
      Integer.valueOf(KeyEvent.VK_D));
   public final Action taskStartAction = new TaskStartAction(this,
      Globals.T("Actions.taskStart", "Start"),
      Globals.T("Actions.taskStartDescription", "Start the task"),
      Integer.valueOf(KeyEvent.VK_S));
   public final Action taskStopAction = new TaskStopAction(this,
      Globals.T("Actions.taskStop", "Stop"),
      Globals.T("Actions.taskStopDescription", "Stop the task"),
      Integer.valueOf(KeyEvent.VK_T));

   public Actions(Globals globals, Messages messages)
   {
      this.globals = globals;
   }

   public void setJSettingsPanel(JSettingsPanel jSettingsPanel)
   {
      this.jSettingsPanel = jSettingsPanel;
   }

   /**
    * Base of the actions: name, description (tooltip) and mnemonic go into the action.
    */
   abstract class ActionAdapter extends AbstractAction
   {
      ActionAdapter(String name, String description, Integer mnemonic)
      {
         // AbstractAction stores the name under NAME, which buttons and menu items bound to the
         // action show as their text.
         super(name);
         // Swing components built from the action show SHORT_DESCRIPTION as their tooltip.
         putValue(SHORT_DESCRIPTION, description);
         // Buttons bound to the action take this key as their mnemonic, for example Alt+O for the
         // open action.
         putValue(MNEMONIC_KEY, mnemonic);
      }
   }
}
