/*
 * Answers script queries about the current theme by type: integer settings from XmlConfig, desktop
 * screen counts and limits, the size of a configured binary resource, and a feature switch on the
 * launcher; arrayExec returns the binary resource itself. intExec type 10 and arrayExec resolve
 * the name the same way, so a script can ask for the length first and then the bytes. Unknown
 * types and unknown names yield -1.
 */
package com.galsanix.vividui.uisuite;

import android.content.Context;

import com.galsanix.kisekaelauncher.Launcher;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.Logger2;
import com.galsanix.util.ResourceManager;
import com.galsanix.util.XmlConfig;

/**
 * 着せ替え情報にアクセスするための機能です。
 *
 */
public final class KisekaeExtension extends ExtensionBase
{
   /**
    * コンストラクタです。
    * @param cont 内容を指定します。
    */
   public KisekaeExtension(final Context cont)
   {
      super(cont);
   }

   /**{@inheritDoc}*/
   @Override
   protected final int intExec(final int type, final String str)
   {
      switch (type)
      {
      case 0 : // マネージャクラスにデータを要求
         // The getInstance result is discarded before the static lookup. A value that is not a
         // decimal integer makes Integer.valueOf throw NumberFormatException, which this method
         // does not catch.
         XmlConfig.getInstance();
         final String       value      = XmlConfig.lookup(str);
         return value != null ? Integer.valueOf(value).intValue() : -1;
      case 1 :
         Logger2.error("** Extension Kisekae **", "Warning: obsolete type ! type=" + type);//$NON-NLS-1$
         return -1;
      case 2 : // デスクトップ設定のスクリーン数・制限の取得
         final ResourceManager resman = ResourceManager.getInstance();
         String                ret    = null;
         // DESKTOP_SCREENS reads the stored preference; SCREEN_MAX and SCREEN_MIN read version
         // values 2 and 3 and parse them as integers; any other name leaves ret null and returns
         // -1.
         if (str.equals("DESKTOP_SCREENS"))
         {
            return KisekaePreference.getDesktopScreens(context);
         }
         if (str.equals("SCREEN_MAX"))
         {
            ret = resman.getVersionValue(2);
         }
         else if (str.equals("SCREEN_MIN")) //$NON-NLS-1$
         {
            ret = resman.getVersionValue(3);
         }
         else if (str.equals("DEFAULT_SCREEN")) //$NON-NLS-1$
         {
            return resman.getFlagIndex(); // 起動画面
         }
         return ret != null ? Integer.valueOf(ret).intValue() : -1;
      case 10 : // バイナリデータのサイズを要求
         XmlConfig.getInstance();
         final String       rtn        = XmlConfig.lookup(str);
         if (rtn != null)
         {
            final byte[] b = ResourceManager.getBytes(rtn);
            if (b == null)
            {
               Logger2.warn("** Extension Kisekae **", "***** ExtKisekae.initExec  getResourceByteArray return null !!!!");//$NON-NLS-1$
            }
            else
            {
               Logger2.debug(  "** Extension Kisekae **","***** ExtKisekae.initExec  getResourceByteArray success !!!!");//$NON-NLS-1$
            }
            // For example, a configured 2048-byte resource returns 2048; a missing mapping or
            // resource returns -1.
            return (b == null ? -1 : b.length); // データの長さを返す
         }
         return -1;
      case 11 :
         final Launcher launcher = (Launcher)getActivity();
         if( launcher != null )
         {
            // Only the exact strings true and false change the flag; anything else, such as TRUE,
            // still returns 0.
            if ("true".equals(str))
            {
               launcher.setFeatureEnabled(true);
            }
            if ("false".equals(str))
            {
               launcher.setFeatureEnabled(false);
            }
         }
         return 0;
      default                         :
         return -1;
      }
   }

   /**{@inheritDoc}*/
   @Override
   protected final byte[] arrayExec(final int type, final String str)
   {
      Logger2.debug("** Extension Kisekae **", "***** ExtKisekae.arrayExec(" + type + "," + str + ")");//$NON-NLS-1$
      // 設定に対応するバイナリを取得
      XmlConfig.getInstance();
      final String       path = XmlConfig.lookup(str);
      if (path != null)
      {
         final byte[] b = ResourceManager.getBytes(path);
         if (b == null)
         {
            Logger2.warn("** Extension Kisekae **", "***** ExtKisekae.arrayExec  getResourceByteArray return null !!!!");//$NON-NLS-1$
         }
         else
         {
            Logger2.debug("** Extension Kisekae **", "***** ExtKisekae.arrayExec  getResourceByteArray success !!!!");//$NON-NLS-1$
         }
         return b;
      }
      return null;
   }
}
