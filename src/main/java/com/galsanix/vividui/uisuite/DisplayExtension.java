/*
 * Turns a script's numeric argument into a display-mode change: intExec parses the tab-trimmed
 * text as an integer and posts a DisplayModeTask to the launcher's main handler, which passes the
 * value to the launcher's search panel state.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;
import android.util.Log;

import com.galsanix.kisekaelauncher.Launcher;

/**
 * 画面管理機能を実現する拡張機能クラスです。
 *
 */
public final class DisplayExtension extends ExtensionBase
{
   /**
    * コンストラクタです。
    * @param cont 内容を指定します。
    */
   public DisplayExtension(final Context cont)
   {
      super(cont);
   }

   /**
    * integer 型の要求です。
    */
   @Override
   public final int intExec( final int type, final String str )
   {
      Log.i("** Extension Display **", "intExec type:" + type + " str:" + str);
      
      // 前後の「タブ」を削除して数値化
      final int   endpoint;
      // Parsing happens before any posting, so bad input changes nothing: "\t2\t" posts 2, while
      // "two", an empty string or a null argument returns -1.
      try
      {
         final String tmpStr = str.replaceFirst( "^\t+", "" ).replaceFirst( "\t+$", "" );
         endpoint = Integer.parseInt( tmpStr );
      }
      catch( final Exception ex )
      {
         return -1;
      }
      // UIスレッドで反映
      final Launcher launcher = (Launcher)getActivity();
      launcher.mainHandler.post( new DisplayModeTask( this, launcher, endpoint ) );
      
      return 0;
   }
   
   /**
    * 拡張機能byte[]要求です。
    */
   @Override
   public final byte[] arrayExec( final int type, final String str )
   {
      Log.i("** Extension Display **", "arrayExec type:" + type + " str:" + str);
      
      return null;
   }
   
   @Override
   public final String stringExec(int type, String str) {
	   return "";
   }
}
