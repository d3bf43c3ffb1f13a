/*
 * Action that clears the shared task flag, restores the arrow cursor and re-syncs the buttons so
 * that start is enabled and stop disabled; unlike the start action, it does not notify
 * configuration observers.
 */
package com.callavia.applicationtemplate.application;

import java.awt.event.ActionEvent;

// marks the task as stopped
class TaskStopAction extends Actions.ActionAdapter
{
   private final Actions actions;

   TaskStopAction(Actions actions, String name, String description, Integer mnemonic)
   {
      actions.super(name, description, mnemonic);
      this.actions = actions;
   }

   public void actionPerformed(ActionEvent event) {
      this.actions.globals.taskIsRunning = false;
      this.actions.globals.setCursorArrow();
      this.actions.globals.updateActions();
   }
}
