/*
 * Checked exception whose message is shown to the user in a dialog titled with the application's
 * full name. showMessage wraps the message in bold HTML and, when a cause exists, adds a small
 * read-only field holding the cause's text; every display is also logged at WARN. Static helpers
 * build one and show it at once, including the translated internal-error text.
 */
package com.callavia.applicationtemplate.application;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

 public class MessageException extends Exception
{
   private static Logger logger =
      Logger.getLogger(MessageException.class);

   public MessageException(String message)
   {
      super(message);
   }

   public MessageException(String message, Throwable cause)
   {
      super(message, cause);
   }

   public void showMessage(int messageType)
   {
      String     theTitle   = Globals.fullname;
      String htmlMessage = "<html><b>" + getMessage() + "</b></html>";
      if (getCause() != null)
      {
         logger.warn(getMessage() + ". Caused by: " + getCause().getMessage());
         // A cause with no message, such as a bare NullPointerException, falls back to its
         // toString, which starts with the class name.
         String detail = getCause().getMessage();
         if (detail == null)
         {
            detail = getCause().toString();
         }
         JTextField detailedMsg = new JTextField(detail);
         detailedMsg.setFont(
               detailedMsg.getFont().deriveFont(8f));
         detailedMsg.setEditable(false);
         detailedMsg.setBorder(null);
         // Width follows the text up to 80 columns; for example a 30-character detail gets 30
         // columns and a 200-character one gets 80.
         detailedMsg.setColumns(Math.min(80, detail.length()));
         // Puts the caret at the start with nothing selected, so a long detail shows from its
         // beginning.
         detailedMsg.setSelectionStart(0);
         detailedMsg.setSelectionEnd(0);
         Object msg[] = { htmlMessage, detailedMsg };
         JOptionPane.showOptionDialog(
               Globals.getTheMainFrame(),
               msg,
               theTitle,
               JOptionPane.DEFAULT_OPTION,
               messageType,
               null,
               null,
               null);
      }
      else
      {
         logger.warn(getMessage());
         JOptionPane.showMessageDialog(
               Globals.getTheMainFrame(),
               htmlMessage,
               theTitle,
               messageType);
      }
   }

   public void showMessage()
   {
      showMessage(JOptionPane.WARNING_MESSAGE);
  }
   
   public static void showMessage(String message)
   {
      MessageException messageException = new MessageException(message);
      messageException.showMessage(JOptionPane.WARNING_MESSAGE);
   }

   public static void showInternalError(Throwable t)
   {
      MessageException messageException =
         new MessageException(Globals.getMessages().internalError, t);
      messageException.showMessage(JOptionPane.WARNING_MESSAGE);
   }

   public static void showInternalError()
   {
      // With no cause, the plain one-line dialog is shown.
      showInternalError(null);
   }
}
