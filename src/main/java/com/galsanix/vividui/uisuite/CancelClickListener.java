/*
 * Handles the Cancel button of the prompt dialog by registering an empty answer with status 0
 * under the callback name; OkClickListener uses status 1 for the same name.
 */
package com.galsanix.vividui.uisuite;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
   final PromptDialogTask owner;
   final String      callback;
   
   CancelClickListener( final PromptDialogTask task, final String callback )
   {
      this.owner = task;
      this.callback     = callback;
   }

   @Override
   public void onClick( final DialogInterface arg0, final int arg1 )
   {
      if( callback != null )
      {
         ScriptExtension.addEntry( callback, 0, "" ); //$NON-NLS-1$
      }
   }
}
