/*
 * Gives scripts vibration and shake detection: type 1 vibrates for the given number of
 * milliseconds, and type 2 turns shake notifications on or off through DeviceEventNotifier. The
 * static enabled flag, shared by every instance, silences vibration without changing the return
 * value.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;
import android.os.Vibrator;

import com.galsanix.util.DeviceEventNotifier;

public final class VibratorExtension extends ExtensionBase
{
   /** 振動のON/OFFを切り換えるflagです。*/
   private static boolean enabled = true;

   /**
    * 管理しているVibratorを保存しています。
    * NULLチェックをしないとNullPointerがありうるので注意してください。
    */
   private Vibrator vibrator = null;

   /**
    * 振動のON/OFFを行います。
    * @param enable_ 振動有効flagを設定します。
    */
   public static void setEnabled(final boolean enable_)
   {
      enabled = enable_;
   }

   /**
    * constructor 管理しているVibratorを取得します。
    * @param cont 内容を指定します。
    */
   public VibratorExtension(Context cont)
   {
      super(cont);
	  /* VibratorServiceの取得 */
      vibrator = (Vibrator) cont.getSystemService(Context.VIBRATOR_SERVICE);
   }

   /**{@inheritDoc}*/
   @Override
   protected final int intExec(final int type, final String str)
   {
      switch (type)
      {
		/* 振動 */
      case 1:
			if( vibrator == null ) { return -1; }
        // A non-numeric duration throws NumberFormatException, which is not caught here; with
        // vibration disabled, 0 is still returned.
        if (enabled ) vibrator.vibrate(Integer.parseInt(str));
         return 0;
		/* 加速度センサ */
      case 2:
         // Any nonzero number enables shake, for example "1" or "-1", while "0" disables it.
         DeviceEventNotifier.setShakeEnabled(Integer.parseInt(str) == 0 ? false : true);
         return 0;
      default        :
         return -1;
      }
   }
}
