/*
 * Starts whatever a script's argument resolves to through PackageLauncher, and falls back to a
 * confirmation dialog that lets the user pick an app. intExec reads marker extras on the resolved
 * intent, dispatches by action to a URL view, a pick with result, or a plain app start, and on
 * ActivityNotFoundException tries an alternate intent carried in the extras. A dispatched start
 * returns 0; the dialog and the failure paths return -1.
 */
package com.galsanix.vividui.uisuite;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galsanix.kisekaelauncher.Launcher;
import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.packages.PackageLauncher;
import com.galsanix.util.Logger2;

/**
 * アプリケーション起動用拡張機能ライブラリです。
 *
 */
public final class LauncherExtension2 extends ExtensionBase
{
   /**
    * コンストラクタです。
    * @param cont 内容を指定します。
    */
   public LauncherExtension2( final Context cont )
   {
      super( cont );
   }

   /**
    * Hands the dialog to the activity's UI thread through runOnUiThread, so intExec can call it
    * from any thread.
    */
   private void showConfirmDialog( String message )
   {
      getActivity()
         .runOnUiThread( 
            new ConfirmDialogTask( this, message ) );
   }

   @Override
   protected final int intExec( final int type, final String str )
   {
      Logger2.verbose( "** Extension Launcher **", "type:" + type + "str:" + str );
      boolean bFallback = false;
      boolean bFromLaunch = false;
      // A null intent skips all launching and returns -1 without a dialog, since bFallback stays
      // false.
      Intent intent = PackageLauncher.getInstance().resolve( str );
      if( intent != null )
      {
    	  //whether this Intent from launcher called
         bFromLaunch = intent.getBooleanExtra( "kisekae_app_fromLaunch", false );
         if(bFromLaunch)
         {
            // The marker is removed before the intent is started, but its value stays in
            // bFromLaunch for the fallback decision below.
            intent.removeExtra( "kisekae_app_fromLaunch" );
         }
         
         bFallback = intent.getBooleanExtra( "kisekae_app_assgin", false );
         // An intent marked with kisekae_app_assgin is never started; the user chooses the app
         // instead.
         if( bFallback == true )
         {
            showConfirmDialog( str );
            return -1;
         }
         else
         {
            try
            {
               if( "cpsite".equals( intent.getAction() ) )
               {
                  // Launcher クラスから指定のCPIDの入ったURLを取得して開く
                  Launcher launcher = (Launcher)getActivity();
                  if( launcher != null )
                  {
                     String[] urls = launcher.getCpSiteInfo();
                     if( urls != null )
                     {
                        String cpid = urls[1];
                        String url = null;
                        // The second entry of getCpSiteInfo is used as the id; a null or empty id
                        // opens the URL from getUrl with 3 and no context instead of one built by
                        // the filter.
                        if( cpid == null || cpid.length() == 0 )
                        {
                           url = LauncherConfig.getUrl( 3, null );
                        }else{
                           url = LauncherConfig.getFilter().buildUrl( cpid );
                        }
                        intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                        launcher.startActivity( intent );
                     }
                  }
               }
               else if( "portalsite".equals( intent.getAction() ) )
               {
                  Launcher launcher = (Launcher)getActivity();
                  if( launcher != null )
                  {
                     String url = LauncherConfig.getUrl( 3, launcher );
                     intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                     launcher.startActivity( intent );
                  }
               }
               else if( Intent.ACTION_PICK.equals( intent.getAction() ) )
               {
                  Launcher launcher = (Launcher)getActivity();
                  if( launcher != null )
                  {
                     // Started for a result with request code 12, so the pick's outcome goes back
                     // to the launcher activity.
                     launcher.startActivityForResult( intent, 12 );
                  }
               }
               else
               {
            	   Launcher launcher = (Launcher)getActivity();
            	   launcher.startApp( intent );
               }
               // 0 is returned even when the launcher is null and nothing was started.
               return 0;
            }
			catch( final ActivityNotFoundException astartex )
            {
                Logger2.verbose( "** Extension Launcher **", "failed start activity:" + astartex.toString() );
               // The alternate intent is tried once; if it also fails, the error is ignored and -1
               // is returned without a dialog.
               intent = (Intent)intent.getParcelableExtra( "kisekae_fallback_intent" );
               if( intent != null )
               {
                  try
                  {
                     final Context cont = context;
                     if( cont instanceof Launcher )
                     {
                        final Launcher launcher = (Launcher)cont;
                        launcher.startActivity( intent );
                     }
                     else
                     {
                        cont.startActivity( intent );
                     }
                  }
                  catch( final ActivityNotFoundException aemvex )
                  {
                     // 無視
                  }
               }
               else
               {
                  // With no alternate intent, the dialog is shown only when the intent was not
                  // marked as coming from the launcher.
                  if( bFromLaunch == false )
                  {
                     bFallback = true;
                  }                  
               }
            }
            catch( final Exception ex )
            {
               Logger2.verbose( "** Extension Launcher **", "failed start activity:" + ex.toString() );
            }
         }
      }
      if( bFallback )
      {
         showConfirmDialog( str );
      }
      return -1;
   }
}
