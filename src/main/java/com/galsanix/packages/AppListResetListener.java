/*
 * Drops the mail or browser filter: reloads every launcher activity, records the type as "normal"
 * and removes its own button from the bar.
 */
package com.galsanix.packages;

import android.view.View;
import android.widget.Button;

final class AppListResetListener
  implements View.OnClickListener
{
  final AppList appList;
  final Button button;

  AppListResetListener(AppList appList, Button button)
  {
    this.appList = appList;
    this.button = button;
  }

  public final void onClick(View view)
  {
    this.appList.loadActivities("android.intent.action.MAIN", "android.intent.category.LAUNCHER", null);
    this.appList.launchType = "normal";
    this.appList.buttonBar.removeView(this.button);
  }
}
