/*
 * Entry point: sets up console and per-run file logging, then main2 builds the singleton, shows
 * the main frame and a modal startup dialog, loads the message texts, initializes the frame and
 * syncs the task buttons. main sorts the errors from that sequence: a StopException shows its
 * message and exits, a SilentException ends it quietly, and anything else becomes an
 * internal-error dialog followed by exit.
 */
package com.callavia.applicationtemplate.application;

import com.callavia.applicationtemplate.gui.JMainFrame;
import com.callavia.applicationtemplate.gui.JStartupDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.UIManager;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

 public class Main
{
   /**
    * SimpleDateFormat is not thread-safe; here it is used only from initializeLogger.
    */
   private static final SimpleDateFormat timeFormat =
      new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

   public static void main (String args[])
   {
      Logger logger = initializeLogger();
      try
      {
         main2();
      }
      catch (StopException se)
      {
         se.showStopMessage();
         logger.warn(
               Globals.fullname +
               " termiated due to StopException.");
         System.exit(0);
      }
      catch (SilentException se)
      {
         // ignore
      }
      catch (Exception e)
      {
         // Messages are still null if the failure came before loadTranslations.
         if (Globals.getMessages() == null) Globals.getInstance().loadTranslations();
         // internalError comes from T, so it is the English text unless setLocale has loaded a
         // bundle.
         new StopException(Globals.getMessages().internalError, e).showStopMessage();
         logger.warn(
               Globals.fullname +
               " termiated due to Exception.");
         System.exit(0);
      }
   }

   private static void main2() throws Exception
   {
      // make look and feel Windows like
      initializeLookAndFeel();

      // do globals initialization
      Globals globals = Globals.getInstance();

      globals.getConfig();

      // initialize main window
      JMainFrame theMainFrame = new JMainFrame();
      globals.setTheMainFrame(theMainFrame);
      theMainFrame.show();
      JStartupDialog dlgStartup = new JStartupDialog(theMainFrame);
      dlgStartup.setModal(true);
      // show blocks while the modal dialog is open, so translations load only after the user
      // closes it.
      dlgStartup.show();

      globals.loadTranslations();
      
      // initialize main frame
      theMainFrame.initialize();

      // update actions
      globals.updateActions();
   }
   
   private static void initializeLookAndFeel()
   {
      try
      {
         // Fails where this Windows class is unavailable; the catch keeps the default look and
         // feel.
         UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      }
      catch (Exception e)
      {
         // default look and feel is used
      }
   }

   private static Logger initializeLogger()
   {
      Logger log = Logger.getRootLogger();
      SimpleLayout layout = new SimpleLayout();
      ConsoleAppender consoleAppender = new ConsoleAppender(layout);
      log.addAppender(consoleAppender);
      try
      {
         // A timestamped name such as applicationtemplate_2000-01-31_13-05-09.txt gives each run
         // its own file in the tmpdir folder.
         String fileName = new File(
            System.getProperty("java.io.tmpdir"),
            "applicationtemplate_" + 
            timeFormat.format(new Date()) + 
            ".txt").getPath();
         // false makes the appender overwrite the file instead of appending to it.
         FileAppender fileAppender = new FileAppender(layout, fileName, false);
         log.addAppender(fileAppender);
      }
      catch (Exception e)
      {
         // don't append to log-file if not possible
      }
      // Set after both appenders are attached, so WARN and above reach the console and the file;
      // the startup line is logged at WARN so that it always appears.
      log.setLevel(Globals.logLevel);
      log.warn(Globals.fullname + " started");
      return log;
   }
}
