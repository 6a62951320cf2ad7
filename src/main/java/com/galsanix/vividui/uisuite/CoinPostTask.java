/*
 * Carries a signed coin request off the main thread: run performs the blocking POST through
 * CoinExtension.post2 and hands the returned text to a CoinResultTask on the launcher's main
 * handler, so the completion entry is registered on the main thread.
 */
package com.galsanix.vividui.uisuite;

import com.galsanix.kisekaelauncher.Launcher;

import java.util.HashMap;

/**
 * 非同期 Post を行うタスクです。
 *
 */
final class CoinPostTask implements Runnable
{
   final CoinExtension coinExtension;
   final HashMap params;
   final Launcher      launcher;

   /**
    * コンストラクタです。
    * @param coinExtension 呼び出し元の拡張機能
    * @param requestFormParams 送信パラメータ
    * @param launcher 結果を通知するLauncher
    */
   CoinPostTask( final CoinExtension coinExtension, final HashMap requestFormParams, final Launcher launcher )
   {
      this.coinExtension = coinExtension;
      this.params        = requestFormParams;
      this.launcher      = launcher;
   }


   @Override
   public final void run()
   {
      final String callback = CoinExtension.post2( params);
      launcher.mainHandler.post( new CoinResultTask( this, callback ) );
   }
}
