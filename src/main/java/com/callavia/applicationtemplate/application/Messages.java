/*
 * Holds user-facing message texts, each fetched once through Globals.T at construction: the
 * translated text when a loaded bundle has the key, otherwise the English default given here.
 */
package com.callavia.applicationtemplate.application;

 public class Messages
{
   public String fileNotFound      = Globals.T("Messages.fileNotFound","File not found.");
   public String failedToWriteFile = Globals.T("Messages.failedToWriteFile","Failed to write File.");
   public String unknownFileContent = Globals.T("Messages.unknownFileContent","Unknown file content.");
   public String couldNotReadFile  = Globals.T("Messages.couldNotReadFile","Could not read the file.");
   public String internalError     = Globals.T("Messages.internalError","Internal Error.");
   public String ready             = Globals.T("Messages.ready","Ready");
}
