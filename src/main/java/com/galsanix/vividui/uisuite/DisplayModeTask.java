/*
 * Runs on the main thread and forwards the integer parsed by DisplayExtension, unchanged, to the
 * launcher's onSearchPanelState.
 */
package com.galsanix.vividui.uisuite;

import com.galsanix.kisekaelauncher.Launcher;

/**
 * 指定値をLauncherの表示へ反映するタスクです。
 *
 */
final class DisplayModeTask implements Runnable
{
   final DisplayExtension owner;
   final Launcher  launcher;
   final int       value;

   DisplayModeTask( final DisplayExtension display, final Launcher launcher, final int val )
   {
      this.owner = display;
      this.launcher  = launcher;
      this.value = val;
   }

   @Override
   public final void run()
   {
      launcher.onSearchPanelState( value );
   }
}
