/*
 * A MessageException that Main catches in order to end the program; showStopMessage shows it
 * through the inherited warning dialog, which also logs it, before Main calls System.exit.
 */
package com.callavia.applicationtemplate.application;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

 public class StopException extends MessageException
{
   private static Logger logger =
      Logger.getLogger(StopException.class);

   public StopException(String message)
   {
      super(message);
   }

   public StopException(String message, Throwable cause)
   {
      super(message, cause);
   }

   public void showStopMessage()
   {
      super.showMessage(JOptionPane.WARNING_MESSAGE);
   }
}
