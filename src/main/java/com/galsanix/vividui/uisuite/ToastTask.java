/*
 * Shows the tab-trimmed text from DialogExtension type 1 as a short toast, posted to the
 * launcher's main handler so it is shown from the UI thread.
 */
package com.galsanix.vividui.uisuite;

import android.widget.Toast;

import com.galsanix.kisekaelauncher.Launcher;

final class ToastTask implements Runnable
{
   final DialogExtension owner;
   final Launcher      launcher;
   final String      message;

   ToastTask( final DialogExtension extension, final Launcher launcher, final String message )
   {
      this.owner    = extension;
      this.launcher       = launcher;
      this.message     = message;
   }

   @Override
   public final void run()
   {
      Toast.makeText( launcher, message, Toast.LENGTH_SHORT ).show();
   }
}
