/*
 * Builds and shows a text-input dialog from the parsed parameters: title sets the heading, and
 * callback names the ScriptExtension entry that the OK and Cancel listeners fill. Both listeners
 * share the callback name, so a script tells the answers apart by status, 1 for OK and 0 for
 * Cancel.
 */
package com.galsanix.vividui.uisuite;

import android.app.AlertDialog;
import android.widget.EditText;

import com.galsanix.kisekaelauncher.Launcher;

import java.util.HashMap;

/**
 * 入力ダイアログを表示し、入力結果をコールバックへ返すタスクです。
 *
 */
final class PromptDialogTask implements Runnable
{
   final DialogExtension extension;
   final Launcher  launcher;
   final HashMap    params;

   PromptDialogTask( final DialogExtension owner,
                     final Launcher        launcher,
                     final HashMap         params )
   {
      this.extension = owner;
      this.launcher  = launcher;
      this.params    = params;
   }

   @Override
   public final void run()
   {
      AlertDialog.Builder alert;
      final EditText       editTxt = new EditText( launcher );
      final String         callback = (String)params.get( "callback" );
      alert =
      new AlertDialog.Builder(launcher).setTitle(
               params.get( "title" ) != null
               ? (CharSequence)params.get( "title" ) : "" ) //$NON-NLS-1$
               .setView( editTxt )
               .setPositiveButton( "OK", new OkClickListener( this, callback, editTxt ) ) //$NON-NLS-1$
               .setNegativeButton( "Cancel", new CancelClickListener( this, callback ) ); //$NON-NLS-1$
      // Dismissing with the back key calls neither listener, so no entry is registered in that
      // case.
      alert.show();
   }
}
