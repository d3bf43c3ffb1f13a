/*
 * Action that asks the shared configuration to open a file, shows a MessageException's own text or
 * a generic internal-error dialog on failure, then re-syncs the task buttons.
 */
package com.callavia.applicationtemplate.application;

import java.awt.event.ActionEvent;

// opens a configuration file chosen by the user
class ConfigOpenAction extends Actions.ActionAdapter
{
   private final Actions actions;

   ConfigOpenAction(Actions actions, String name, String description, Integer mnemonic)
   {
      actions.super(name, description, mnemonic);
      this.actions = actions;
   }

   public void actionPerformed(ActionEvent event) {
      try {
         Globals.getInstance().getConfig().open();
      } catch (MessageException e) {
         e.showMessage();
      } catch (Exception e) {
         MessageException.showInternalError(e);
      }
      // Runs whether or not opening succeeded.
      this.actions.globals.updateActions();
   }
}
