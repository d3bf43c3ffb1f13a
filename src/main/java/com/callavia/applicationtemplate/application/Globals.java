/*
 * Process-wide singleton holding the XML configuration, the action set, the main frame, the loaded
 * message texts and the task-running flag. getInstance creates it lazily; construction loads the
 * bundled configuration, exits the program if that fails, and then subscribes to the configuration
 * so every notification from it re-runs updateActions. setLocale chooses a translation bundle
 * (none for Locale.ENGLISH) and then builds the actions, and T looks texts up in that bundle with
 * a fallback. updateActions reads actions, so initActions, reached through setLocale, has to come
 * first.
 */
package com.callavia.applicationtemplate.application;

import com.callavia.applicationtemplate.gui.JMainFrame;
import com.callavia.applicationtemplate.utils.XMLProperties;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

 public class Globals
{
   // attributes
   public static final Level    logLevel = Level.WARN;
   public static final boolean  featureDisplayStartupDialog = true;
   public static final Dimension toolBarSeparator = new Dimension(6,0);
   /**
    * Read by updateActions: start is enabled only while this is false, and stop only while it is
    * true.
    */
   public boolean   taskIsRunning = false; // true == task is running
   private static Logger logger =
      Logger.getLogger(Globals.class);
   /**
    * Read by getTranslation; a key that is absent here yields "???".
    */
   protected Hashtable translations = new Hashtable();
   protected static Globals singleton = null;
   /**
    * Stays null for English, so T then returns its fallback.
    */
   protected static ResourceBundle labels = null; // for getting translations
   protected XMLProperties config = new XMLProperties();
   protected Actions actions = null;
   protected JMainFrame theMainFrame = null;
   protected Messages messages = null; // loaded translations
   public static final String version = "v0.1.2";
   public static final String fullname = "Acme ApplicationTemplate " + version;

   public static synchronized Globals getInstance()
   {
      // Because the method is synchronized, two threads cannot both see null and build two
      // instances, each loading the configuration.
      if (singleton == null)
      {
         singleton = new Globals();
      }

      return singleton;
   }

   // constructor
   protected Globals()
   {
      try {
         loadConfig();
      } catch (Exception e) {
         JOptionPane.showMessageDialog(null, e.getMessage(),
               "Internal Error in startup",JOptionPane.PLAIN_MESSAGE);
         // Without the bundled configuration, startup goes no further; the process ends once the
         // dialog is dismissed.
         System.exit(0);
      }
      
      // Any notification from the configuration, including forceNotifyObservers in
      // TaskStartAction, re-syncs the task buttons.
      config.addObserver(new Observer() {
         public void update(Observable observable, Object arg)
         {
            updateActions();
         }
      });
   }

   protected void initActions() {
      actions = new Actions(this,this.messages);
      updateActions();
   }

   public void updateActions()
   {
      actions.taskStartAction.setEnabled(!taskIsRunning);
      actions.taskStopAction.setEnabled(taskIsRunning);
   }

   public void loadConfig() throws Exception {
      String name = "/com/callavia/applicationtemplate/resources/configuration/configuration.xml";
      // Loaded from the classpath, so it also works from a jar; getResourceAsStream returns null
      // rather than throwing when the resource is absent, hence the explicit check.
      InputStream in = getClass().getResourceAsStream(name);
      if (in == null)
         throw new Exception("Failed to open '" + name + "'.");
      config.open(in);
   }
   
   public static void setLocale(Locale locale, String labelsPath) {
      Locale.setDefault(locale);
      
      // Compared by identity, so only the Locale.ENGLISH constant itself skips bundle loading;
      // labels then keeps whatever it held before.
      if (locale == Locale.ENGLISH) {
         Globals.getInstance().initActions();
         return;
      }

      // An explicit properties file takes priority over the classpath bundle; if reading it fails,
      // the error is only printed and labels keeps its previous value.
      if (labelsPath != null) {
         // load translations from the given properties file
         try (FileInputStream in = new FileInputStream(labelsPath)) {
            labels = new PropertyResourceBundle(in);
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }
      } else
      labels = ResourceBundle.getBundle("com/callavia/applicationtemplate/resources/translations/translations",locale);
      
      Globals.getInstance().initActions();
   }

   /**
    * Returns the bundle text for key, or value when no bundle is loaded or the key is missing; for
    * example T("Messages.ready","Ready") yields "Ready" under English.
    */
   public static String T(String key,String value) {
      if (labels == null) return value;
      try {
         return labels.getString(key);
      } catch (MissingResourceException mre) {}      
      return value;
   }
   
   public XMLProperties getConfig() { return config; }
   public static Actions getActions() { return getInstance().actions; }
   public static Messages getMessages() { return getInstance().messages; }

   public static String getTranslation(String key)
   {
      String value = (String) getInstance().translations.get(key);
      if (value == null) return "???";
      return value;
   }

   public void performClose(Container container)
   {
      // nil
   }

   /**
    * Messages fixes its texts when it is built, so a later setLocale changes nothing until this
    * runs again.
    */
   public void loadTranslations() {
      messages = new Messages();
   }
   
   public static JMainFrame getTheMainFrame() { return getInstance().theMainFrame; }
   public void setTheMainFrame(JMainFrame theMainFrame) { this.theMainFrame = theMainFrame; }

   /**
    * Needs setTheMainFrame to have run first.
    */
   public void setCursorHourglass() {
      Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
      theMainFrame.setCursor(cursor);
   }
   
   public void setCursorArrow() {
      Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
      theMainFrame.setCursor(cursor);
   }

}
