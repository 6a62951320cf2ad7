/*
 * Runs on the main thread after an ExecTask finishes, and registers the activate or deactivate
 * result under the request's callback name with status 1; nothing is registered when the request
 * carried no callback.
 */
package com.galsanix.vividui.uisuite;

/**
 * 「応答」を登録するタスクです。
 *
 */
final class CallbackTask implements Runnable
{
   final ExecTask owner;
   final String   callback;
   final String   result;
   
   /**
    * コンストラクタです。
    * @param cb
    */
   CallbackTask( final ExecTask cb, final String strMessage, final String strLength )
   {
      this.owner = cb;
      this.callback = strMessage;
      this.result  = strLength;
   }
   
   @Override
   public final void run()
   {
      if( callback != null )
      {
         ScriptExtension.addEntry( callback, 1, result );
      }
   }
}
