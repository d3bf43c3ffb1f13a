/*
 * Action that switches to the wait cursor, sets the shared task flag and re-syncs the start and
 * stop buttons.
 */
package com.callavia.applicationtemplate.application;

import java.awt.event.ActionEvent;

// marks the task as running
class TaskStartAction extends Actions.ActionAdapter
{
   private final Actions actions;

   TaskStartAction(Actions actions, String name, String description, Integer mnemonic)
   {
      actions.super(name, description, mnemonic);
      this.actions = actions;
   }

   public void actionPerformed(ActionEvent event) {
      this.actions.globals.setCursorHourglass();
      this.actions.globals.taskIsRunning = true;
      // Wakes every configuration observer even though nothing in the configuration changed; among
      // them is Globals' own observer, which re-runs updateActions.
      this.actions.globals.config.forceNotifyObservers();
      this.actions.globals.updateActions();
   }
}
