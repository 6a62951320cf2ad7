package com.galsanix.vividui.uisuite;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.galsanix.kisekaelauncher.Launcher;

import java.util.HashMap;

/**
 * Extension 27: shows an application over the theme (type 1) and brings the home screen back
 * (type 2). The parameters come as tab-separated key and value pairs, as the dialog extension
 * takes them; the result goes to the script's "callback" entry.
 */
final class AppViewHolder extends ExtensionBase
{
   AppViewHolder( final Context context )
   {
      super( context );
   }

   @Override
   protected final int intExec( final int type, final String str )
   {
      if( type != 1 && type != 2 )
      {
         return -1;
      }
      final String[] pairs = str.replaceAll( "^\t+", "" ).replaceAll( "\t+$", "" ).split( "\t+" );
      final HashMap<String, String> params = new HashMap<String, String>();
      for( int i = 0; i + 1 < pairs.length; i += 2 )
      {
         params.put( pairs[i], pairs[i + 1] );
      }
      new Thread( new ExecTask( this, params, type, (Launcher) getActivity() ) ).start();
      return 0;
   }

   /** Starts the application named by "package" (and "class", if given): "1" when it starts. */
   final String activate( final HashMap params )
   {
      final String pkg = (String) params.get( "package" );
      final String cls = (String) params.get( "class" );
      final Context context = getActivity();
      if( pkg == null || context == null )
      {
         return "0";
      }
      final Intent intent = cls != null
            ? new Intent( Intent.ACTION_MAIN ).setClassName( pkg, cls )
            : context.getPackageManager().getLaunchIntentForPackage( pkg );
      if( intent == null )
      {
         return "0";
      }
      try
      {
         context.startActivity( intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK ) );
         return "1";
      }
      catch( ActivityNotFoundException e )
      {
         return "0";
      }
   }

   /** Brings the home screen back in front of the application: "1" when it is there. */
   final String deactivate( final HashMap params )
   {
      final Context context = getActivity();
      if( context == null )
      {
         return "0";
      }
      context.startActivity( new Intent( context, context.getClass() )
            .addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT ) );
      return "1";
   }
}
