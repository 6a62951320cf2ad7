/*
 * Registers the text returned by post2 as an entry with status 1 and an empty value, after post2
 * has already added its per-attribute entries.
 */
package com.galsanix.vividui.uisuite;

/**
 * 「応答」を登録するタスクです。
 *
 */
final class CoinResultTask implements Runnable
{
   final CoinPostTask owner;
   final String      message;

   /**
    * コンストラクタです。
    * @param cb
    */
   CoinResultTask( final CoinPostTask cb,
                   final String strMessage )
   {
      this.owner = cb;
      this.message  = strMessage;
   }

   @Override
   public final void run()
   {
      if( message != null )
      {
         ScriptExtension.addEntry( message, 1, "" ); //$NON-NLS-1$
      }
   }
}
