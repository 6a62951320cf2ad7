/*
 * Handles the picker's first button by clearing the slot's assignment. Icon-list mode stores a
 * null component through ResourceManager; otherwise the PackageLauncher entry is removed and the
 * info panel refreshed. Either way the result is RESULT_OK, so the caller reloads.
 */
package com.galsanix.packages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galsanix.util.ResourceManager;

final class AppListOkListener
  implements View.OnClickListener
{
  final AppList appList;

  AppListOkListener(AppList appList)
  {
    this.appList = appList;
  }

  public final void onClick(View view)
  {
    Intent intent = new Intent();
    this.appList.setResult(Activity.RESULT_OK, intent);
    if (this.appList.fromIconList)
    {
      ResourceManager.getInstance().setApplicationEntry(this.appList.appName, null);
      this.appList.finish();
    }
    else
    {
      this.appList.packageStore.removeEntry(this.appList.appName);
      this.appList.updateInfo();
      this.appList.finish();
    }
  }
}
