/*
 * Script-facing dialog functions: intExec trims leading and trailing tabs from the argument, then
 * posts a toast for type 1 or an input prompt for type 2 to the launcher's main handler. The
 * prompt's answer comes back later, through ScriptExtension entries registered by the prompt's
 * button listeners, not through the return value.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;
import android.util.Log;

import com.galsanix.kisekaelauncher.Launcher;

import java.util.HashMap;

/**
 * ダイアログ関数を実装する拡張機能です。
 */
public final class DialogExtension extends ExtensionBase
{
   /**
    * コンストラクタです。
    * @param cont 内容を指定します。
    */
   public DialogExtension(final Context cont)
   {
      super(cont);
   }

   /**{@inheritDoc}*/
   @Override
   public final int intExec(final int type, final String str)
   {
      // 前後の「タブ」を削除・パース・ハッシュ化
      final String tmpStr = str.replaceFirst("^\t+", "").replaceFirst(//$NON-NLS-1$ //$NON-NLS-2$
            "\t+$", "");
      if (type == 1)
      { // TOAST
         // UIスレッドで表示
         final Launcher launcher = (Launcher) getActivity();
         launcher.mainHandler.post(new ToastTask(this, launcher, tmpStr));
      }
      else if (type == 2)
      {
         // ダイアログを作成し、返答はコールバックで返す
         final String[] pairs = tmpStr.split("\t+");
         final HashMap<String, String> requestFormParams = new HashMap<String, String>();
         // The i + 1 bound drops a trailing key that has no value; for example,
         // "title\tName\tcallback" yields only title=Name.
         for (int i = 0; i + 1 < pairs.length; i += 2)
         {
            requestFormParams.put(pairs[i], pairs[i + 1]);
         }

         final Launcher launcher = (Launcher) getActivity();
         launcher.mainHandler.post(new PromptDialogTask(this, launcher, requestFormParams));
      }
      // The return value is -1 for every type, including those that do nothing.
      return -1;
   }

   /**{@inheritDoc}*/
   @Override
   public final byte[] arrayExec(final int type, final String str)
   {
      Log.i("** Extension Dialog **", "arrayExec type:" + type + " str:" + str);//$NON-NLS-1$
      return null;
   }

   /**{@inheritDoc}*/
   @Override
   public final String stringExec(final int type, final String str)
   {
      return "";
   }
}
