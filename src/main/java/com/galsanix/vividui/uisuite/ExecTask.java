/*
 * Runs an activate or deactivate call on the owner holder and reports the outcome: mode 1 selects
 * activate and any other mode deactivate. The returned string is posted, with the params' callback
 * name, as a CallbackTask to the main handler.
 */
package com.galsanix.vividui.uisuite;

import com.galsanix.kisekaelauncher.Launcher;

import java.util.HashMap;

final class ExecTask implements Runnable
{
   final AppViewHolder owner;
   final HashMap       params;
   final int           mode;
   final Launcher      launcher;
   
   ExecTask( final AppViewHolder owner,
             final HashMap params,
             final int mode,
             final Launcher launcher )
   {
      this.owner    = owner;
      this.params   = params;
      this.mode     = mode;
      this.launcher = launcher;
   }
   
   @Override
   public final void run()
   {
      final String message = (String) params.get( "callback" );
      final String result  = mode == 1
                            ? owner.activate( params )
                            : owner.deactivate( params );
      launcher.mainHandler.post( new CallbackTask( this, message, result ) );
   }
}
