/*
 * Handles the positive button of the confirm dialog by opening the AppList activity for the app
 * name the dialog was raised for. The name comes from the owning ConfirmDialogTask, and its sort
 * rank from PackageLauncher decides which type extra the list receives.
 */
package com.galsanix.vividui.uisuite;

import android.content.DialogInterface;
import android.content.Intent;

import com.galsanix.kisekaelauncher.Launcher;
import com.galsanix.packages.AppList;
import com.galsanix.packages.PackageLauncher;

final class AppListClickListener implements DialogInterface.OnClickListener
{
   final ConfirmDialogTask owner;
   
   AppListClickListener( final ConfirmDialogTask owner )
   {
      this.owner  = owner;
   }

   @Override
   public void onClick( DialogInterface dialog, final int which )
   {
      Launcher launcher = (Launcher)owner.owner.getActivity();
      Intent intent = new Intent( launcher, AppList.class );
      intent.putExtra( "appName", owner.message );
      // The rank chooses the list type; for example, ranks 0 and 3 both fall through to normal.
      switch( PackageLauncher.getInstance().getSortRank( owner.message ) )
      {
      case 2:
    	  intent.putExtra( "type", "browser" );
    	  break;
      case 1:
    	  intent.putExtra( "type", "mail" );
    	  break;
      default:
    	  intent.putExtra( "type", "normal" );
    	  break;
      }
      launcher.startActivity( intent );
   }
}
