/*
 * Handles the OK button of the prompt dialog: the EditText's text is read at click time and
 * registered under the callback name with status 1; a null callback reports nothing.
 */
package com.galsanix.vividui.uisuite;

import android.content.DialogInterface;
import android.widget.EditText;

final class OkClickListener implements DialogInterface.OnClickListener
{
   final PromptDialogTask owner;
   final String      callback;
   final EditText    input;
   
   OkClickListener( final PromptDialogTask task, final String callback, final EditText input )
   {
      this.owner = task;
      this.callback     = callback;
      this.input        = input;
   }
   
   @Override
   public void onClick( final DialogInterface arg0, final int arg1 )
   {
      if( callback != null )
      {
         final String answer = input.getText().toString();
		 ScriptExtension.addEntry( callback, 1, answer );
      }
   }
}
