/*
 * Action that saves the shared configuration after dropping its translations and temporary
 * branches, turning a MessageException into its own dialog and anything else into an
 * internal-error dialog.
 */
package com.callavia.applicationtemplate.application;

import java.awt.event.ActionEvent;

// saves the configuration without the translation and temporary branches
class ConfigSaveAsAction extends Actions.ActionAdapter
{
   private final Actions actions;

   ConfigSaveAsAction(Actions actions, String name, String description, Integer mnemonic)
   {
      actions.super(name, description, mnemonic);
      this.actions = actions;
   }

   public void actionPerformed(ActionEvent event) {
      try {
         // Runs before the branches are removed and before saveAs.
         this.actions.jSettingsPanel.updateFields(true);
         // The branches come off the same configuration object that saveAs then writes, not off a
         // separate copy.
         Globals.getInstance().getConfig().removeBranch("translations");
         Globals.getInstance().getConfig().removeBranch("temporary");
         Globals.getInstance().getConfig().saveAs();
      } catch (MessageException e) {
         e.showMessage();
      } catch (Exception e) {
         MessageException.showInternalError(e);
      }
   }
}
