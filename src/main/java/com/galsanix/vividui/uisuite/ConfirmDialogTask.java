/*
 * Shows a cancelable confirmation dialog for an app that could not be started directly; the
 * select-app button opens the app list through AppListClickListener, which reads this task's
 * message field as the app name, and cancel only closes the dialog.
 */
package com.galsanix.vividui.uisuite;

import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.util.KeyFilterAlertBuilder;

final class ConfirmDialogTask implements Runnable
{
   final LauncherExtension2 owner;
   final String        message;
   
   ConfirmDialogTask( final LauncherExtension2 owner, final String key )
   {
      this.owner = owner;
      this.message  = key;
   }
   
   @Override
   public final void run()
   {
      new KeyFilterAlertBuilder( owner.getActivity() )
      .setTitle( StringIds2.confirmTitle )
      .setMessage( StringIds2.confirmMessage )
      .setPositiveButton(  StringIds2.selectAppLabel, new AppListClickListener( this ) )
      .setNegativeButton( StringIds2.cancelLabel, null )
      .setCancelable( true )
      .show();
   }
}
