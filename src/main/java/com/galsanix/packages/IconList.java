/*
 * Lists each fixed icon slot with its theme icon and the app currently assigned to it. loadIcons
 * reads the slot-to-component map and the theme drawables from ResourceManager, resolves each
 * component against installed launcher activities, and fills the adapter. Each row's button opens
 * AppList in icon-list mode with request code 1. A RESULT_OK return reloads the rows and reserves
 * a restart through KisekaePreference.
 */
package com.galsanix.packages;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.ResourceManager;

import java.util.HashMap;
import java.util.List;

public class IconList
  extends Activity
{
  private LinearLayout root;
  private ListView listView;
  private IconListAdapter adapter;
  /**
   * Fixed slot table; its order is the row order, and AppList scans it by name to label the slot.
   */
  public static final IconEntry[] entries = { new IconEntry("alarmclock", StringIds2.alarmClock), new IconEntry("browser", StringIds2.browser), new IconEntry("calculator", StringIds2.calculator), new IconEntry("camera", StringIds2.camera), new IconEntry("contacts", StringIds2.contacts), new IconEntry("dialer", StringIds2.dialer), new IconEntry("email", StringIds2.email), new IconEntry("gallery", StringIds2.gallery), new IconEntry("maps", StringIds2.maps), new IconEntry("market", StringIds2.market), new IconEntry("messaging", StringIds2.messaging), new IconEntry("music", StringIds2.music), new IconEntry("settings", StringIds2.settings), new IconEntry("video_camera", StringIds2.videoCamera), new IconEntry("voice_dialer", StringIds2.voiceDialer), new IconEntry("voice_search", StringIds2.voiceSearch), new IconEntry("gmail", StringIds2.gmail), new IconEntry("youtube", StringIds2.youtube) };

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.root = new LinearLayout(this);
    this.root.setOrientation(LinearLayout.VERTICAL);
    setContentView(this.root);
    this.adapter = new IconListAdapter(this, this, LayoutIds.iconListItem);
    LinearLayout header = new LinearLayout(this);
    header.setOrientation(LinearLayout.HORIZONTAL);
    TextView headerLabel = new TextView(this);
    headerLabel.setText(StringIds2.iconColumnHeader);
    header.addView(headerLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
    headerLabel = new TextView(this);
    headerLabel.setText(StringIds2.appColumnHeader);
    headerLabel.setGravity(Gravity.RIGHT);
    header.addView(headerLabel);
    this.root.addView(header);
    this.listView = new ListView(this);
    this.listView.setAdapter(this.adapter);
    this.listView.setItemsCanFocus(true);
    loadIcons(true);
    this.root.addView(this.listView);
  }

  /**
   * showError is true only on the first load, so the missing-theme toast is not repeated after a
   * return from the picker.
   */
  private void loadIcons(boolean showError)
  {
    PackageManager packageManager = getPackageManager();
    Resources resources = getResources();
    ResourceManager resourceManager = ResourceManager.getInstance();
    HashMap appMap = resourceManager.getResourceMap();
    // The resource map is used when it has entries; an empty one falls back to the application
    // icon map.
    if (appMap.size() == 0) appMap = resourceManager.getApplicationIconMap();
    HashMap themeDrawables = resourceManager.getMenuDrawables();
    if ((themeDrawables.size() == 0) && (showError)) Toast.makeText(this, StringIds2.noThemeIcons, Toast.LENGTH_LONG).show();
    this.adapter.clear();
    Intent intent = new Intent("android.intent.action.MAIN", null);
    intent.addCategory("android.intent.category.LAUNCHER");
    List launchers = packageManager.queryIntentActivities(intent, 0);
    // With no launcher activities at all, the list stays empty.
    if (launchers.size() > 0)
      for (int i = 0; i < entries.length; i++)
      {
        Drawable appIcon = null;
        String appLabel = null;
        String packageName = null;
        String className = null;
        // The stored value is a two-element array of package name and class name.
        String[] component = (String[])appMap.get(entries[i].name);
        if (component != null)
        {
          packageName = component[0];
          className = component[1];
          // a class name starting with '.' is relative to the package
          if (className.charAt(0) == '.') className = component[0] + component[1];
        }
        for (int j = 0; j < launchers.size(); j++)
        {
          ResolveInfo resolveInfo = (ResolveInfo)launchers.get(j);
          // Both package and class must match exactly; with no match the row keeps the package and
          // class but shows no app label or icon.
          if ((resolveInfo.activityInfo.packageName.equals(packageName)) && (resolveInfo.activityInfo.name.equals(className)))
          {
            appLabel = resolveInfo.loadLabel(packageManager).toString();
            appIcon = resolveInfo.loadIcon(packageManager);
            break;
          }
        }
        // The theme key is built from the slot name, so "camera" looks up
        // "home.app.app_icon/name=camera.file".
        IconItem item = new IconItem(this, entries[i], resources, (Drawable)themeDrawables.get("home.app.app_icon/name=" + entries[i].name + ".file"), appLabel, appIcon, packageName, className);
        this.adapter.add(item);
      }
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Request code 1 is the one the row buttons use to start AppList.
    if ((requestCode == 1) && (resultCode == RESULT_OK))
    {
      loadIcons(false);
      KisekaePreference.setReserveRestart(this);
    }
  }
}
