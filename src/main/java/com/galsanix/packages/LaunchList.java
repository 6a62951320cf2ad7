/*
 * Lists every key in the PackageLauncher store with the app it currently launches, sorted by
 * label. Tapping a row opens AppList for that key, picking the filter type from the key's sort
 * rank. A RESULT_OK return reloads the rows so they show the new assignment.
 */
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

public class LaunchList extends Activity
  implements AdapterView.OnItemClickListener
{
  private LinearLayout root;
  private ListView listView;
  private LaunchListAdapter adapter;
  private PackageLauncher store;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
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

  /**
   * Resolves each key's intent with default-only matching and takes the first match's label and
   * icon; a null intent or no match leaves an empty label and null icon.
   */
  private void loadItems() {
    String[] availableKeys = this.store.getAvailableKeys();
    PackageManager packageManager = getPackageManager();
    this.adapter.clear();
    for (int i = 0; i < availableKeys.length; i++) {
      Drawable icon = null;
      String appLabel = "";
      Intent intent = this.store.getIntent(availableKeys[i]);
      if (intent != null) {
        List matches = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (matches.size() > 0) {
          ResolveInfo resolveInfo = (ResolveInfo)matches.get(0);
          appLabel = resolveInfo.loadLabel(packageManager).toString();
          icon = resolveInfo.loadIcon(packageManager);
        }
      }
      LaunchItem item = new LaunchItem(this, availableKeys[i], this.store.getLabel(availableKeys[i]), appLabel, icon);
      this.adapter.add(item);
    }
    this.adapter.sort(new LaunchListComparator(this) );
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    LaunchItem item = (LaunchItem)adapterView.getItemAtPosition(position);
    // Rank 1 opens the mail filter and rank 2 the browser filter; rank 0 and any other rank open
    // the unfiltered list.
    int i = PackageLauncher.getSortRank(item.key);
    Intent intent = new Intent(this, AppList.class);
    intent.putExtra("appName", item.key);
    switch (i) { case 0:
    	intent.putExtra("type", "normal");
    	break;
    case 1:
    	intent.putExtra("type", "mail");
    	break;
    case 2:
    	intent.putExtra("type", "browser");
    	break;
    default:
    	intent.putExtra("type", "normal");
    }
    // Request code 1 is checked in onActivityResult below.
    startActivityForResult(intent, 1);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((requestCode == 1) && (resultCode == RESULT_OK))
      loadItems();
  }
}
