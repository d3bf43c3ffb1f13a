/*
 * Menu action that reads the configuration bundled in the application's resources back into the
 * shared configuration object; any failure is only logged, never shown to the user.
 */
package com.callavia.applicationtemplate.application;

import java.awt.event.ActionEvent;

// reloads the built-in configuration
class ConfigDefaultAction extends Actions.ActionAdapter
{
   private final Actions actions;

   ConfigDefaultAction(Actions actions, String name, String description, Integer mnemonic)
   {
      actions.super(name, description, mnemonic);
      this.actions = actions;
   }

   public void actionPerformed(ActionEvent event) {
      try {
         Globals.getInstance().loadConfig();
      } catch (Exception e) {
         // Errors go to the log alone, with no dialog, and the task buttons are not re-synced.
         Actions.logger.error(e);
      }
   }
}
