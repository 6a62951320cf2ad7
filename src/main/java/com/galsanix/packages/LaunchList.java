package com.galsanix.packages;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galsanix.kisekaetouch.LayoutIds;

import java.util.List;

/**
 * Lists every key the launcher store offers, together with its current target app. Picking one
 * opens AppList for that key.
 */
public class LaunchList extends Activity
  implements AdapterView.OnItemClickListener
{
  private LinearLayout root;
  private ListView listView;
  private LaunchListAdapter adapter;
  private PackageLauncher store;

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.store = PackageLauncher.getInstance();
    this.root = new LinearLayout(this);
    this.root.setOrientation(LinearLayout.VERTICAL);
    setContentView(this.root);
    this.adapter = new LaunchListAdapter(this, this, LayoutIds.launchListItem);
    this.listView = new ListView(this);
    this.listView.setOnItemClickListener(this);
    this.listView.setAdapter(this.adapter);
    loadItems();
    this.root.addView(this.listView);
  }

  private void loadItems() {
    String[] availableKeys = this.store.getAvailableKeys();
    PackageManager packageManager = getPackageManager();
    this.adapter.clear();
    for (int i = 0; i < availableKeys.length; i++) {
      Drawable localDrawable = null;
      String str = "";
      // A key with no intent, or with no resolving activity, still gets a row with an empty app
      // label and no icon.
      Intent localIntent = this.store.getIntent(availableKeys[i]);
      if (localIntent != null) {
        List localList = packageManager.queryIntentActivities(localIntent, 65536);
        if (localList.size() > 0) {
          ResolveInfo localResolveInfo = (ResolveInfo)localList.get(0);
          str = (String)localResolveInfo.loadLabel(packageManager);
          localDrawable = localResolveInfo.loadIcon(packageManager);
        }
      }
      LaunchItem localObject = new LaunchItem(this, availableKeys[i], this.store.getLabel(availableKeys[i]), str, localDrawable);
      this.adapter.add(localObject);
    }
    // Sorted by store label, ignoring case.
    this.adapter.sort(new LaunchListComparator(this) );
  }

  public void onItemClick(AdapterView<?> adapterView, View paramView, int paramInt, long paramLong)
  {
    LaunchItem localLaunchItem = (LaunchItem)adapterView.getItemAtPosition(paramInt);
    // The sort rank picks the filter type passed to AppList: 1 is mail, 2 is browser, and anything
    // else gets the full list.
    int i = PackageLauncher.getSortRank(localLaunchItem.key);
    Intent localIntent = new Intent(this, AppList.class);
    localIntent.putExtra("appName", localLaunchItem.key);
    switch (i) { case 0:
    	localIntent.putExtra("type", "normal");
    	break;
    case 1:
    	localIntent.putExtra("type", "mail");
    	break;
    case 2:
    	localIntent.putExtra("type", "browser");
    	break;
    default:
    	localIntent.putExtra("type", "normal");
    }
    // Request code 1 is the one onActivityResult checks.
    startActivityForResult(localIntent, 1);
  }

  /**
   * Reloads only when AppList returned RESULT_OK, so the row shows the new target.
   */
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if ((paramInt1 == 1) && (paramInt2 == -1))
      loadItems();
  }
}
