/*
 * A MessageException with an empty message whose no-argument showMessage displays nothing.
 */
package com.callavia.applicationtemplate.application;

 public class SilentException extends MessageException
{
   public SilentException()
   {
      super("");
   }

   public void showMessage()
   {
      // do nothing
   }
}
