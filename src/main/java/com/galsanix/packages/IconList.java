package com.galsanix.packages;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

/**
 * Lists the fixed icon slots, each with its theme icon and the app assigned to it. A slot's button
 * opens AppList to reassign it.
 */
public class IconList
  extends Activity
{
  private LinearLayout root;
  private ListView listView;
  private IconListAdapter adapter;
  /**
   * Slot names key both the assigned app map and the theme drawable map. This order is the display
   * order, because the adapter is never sorted.
   */
  public static final IconEntry[] entries = { new IconEntry("alarmclock", StringIds2.alarmClock), new IconEntry("browser", StringIds2.browser), new IconEntry("calculator", StringIds2.calculator), new IconEntry("camera", StringIds2.camera), new IconEntry("contacts", StringIds2.contacts), new IconEntry("dialer", StringIds2.dialer), new IconEntry("email", StringIds2.email), new IconEntry("gallery", StringIds2.gallery), new IconEntry("maps", StringIds2.maps), new IconEntry("market", StringIds2.market), new IconEntry("messaging", StringIds2.messaging), new IconEntry("music", StringIds2.music), new IconEntry("settings", StringIds2.settings), new IconEntry("video_camera", StringIds2.videoCamera), new IconEntry("voice_dialer", StringIds2.voiceDialer), new IconEntry("voice_search", StringIds2.voiceSearch), new IconEntry("gmail", StringIds2.gmail), new IconEntry("youtube", StringIds2.youtube) };

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.root = new LinearLayout(this);
    this.root.setOrientation(LinearLayout.VERTICAL);
    setContentView(this.root);
    this.adapter = new IconListAdapter(this, this, LayoutIds.iconListItem);
    LinearLayout localLinearLayout = new LinearLayout(this);
    localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
    TextView localTextView = new TextView(this);
    localTextView.setText(StringIds2.iconColumnHeader);
    localLinearLayout.addView(localTextView, new LinearLayout.LayoutParams(0, -1, 1.0F));
    localTextView = new TextView(this);
    localTextView.setText(StringIds2.appColumnHeader);
    localTextView.setGravity(5);
    localLinearLayout.addView(localTextView);
    this.root.addView(localLinearLayout);
    this.listView = new ListView(this);
    this.listView.setAdapter(this.adapter);
    this.listView.setItemsCanFocus(true);
    loadIcons(true);
    this.root.addView(this.listView);
  }

  /**
   * Rebuilds one row per slot. On the reload after a change showError is false, so the
   * missing-theme toast appears only on first open.
   */
  private void loadIcons(boolean showError)
  {
    PackageManager localPackageManager = getPackageManager();
    Resources localResources = getResources();
    ResourceManager localResourceManager = ResourceManager.getInstance();
    HashMap localHashMap1 = localResourceManager.getResourceMap();
    // Falls back to the application icon map when the resource map is empty.
    if (localHashMap1.size() == 0) localHashMap1 = localResourceManager.getApplicationIconMap();
    HashMap localHashMap2 = localResourceManager.getMenuDrawables();
    if ((localHashMap2.size() == 0) && (showError)) Toast.makeText(this, StringIds2.noThemeIcons, Toast.LENGTH_LONG).show();
    this.adapter.clear();
    Intent localIntent = new Intent("android.intent.action.MAIN", null);
    localIntent.addCategory("android.intent.category.LAUNCHER");
    List localList = localPackageManager.queryIntentActivities(localIntent, 0);
    // With no launcher activities at all, no rows are added and the list stays empty.
    if (localList.size() > 0)
      for (int i = 0; i < entries.length; i++)
      {
        Drawable localDrawable = null;
        String str1 = null;
        String str2 = null;
        String str3 = null;
        // Map values are {package, class}. With no value, package, class, app label and app icon
        // all stay null.
        String[] arrayOfString = (String[])localHashMap1.get(entries[i].name);
        if (arrayOfString != null)
        {
          str2 = arrayOfString[0];
          str3 = arrayOfString[1];
          // a class name starting with '.' is relative to the package
          if (str3.charAt(0) == '.') str3 = arrayOfString[0] + arrayOfString[1];
        }
        // Label and icon are set only when that exact component is a launcher activity; otherwise
        // the row's button shows the not-set text.
        for (int j = 0; j < localList.size(); j++)
        {
          ResolveInfo localResolveInfo = (ResolveInfo)localList.get(j);
          if ((localResolveInfo.activityInfo.packageName.equals(str2)) && (localResolveInfo.activityInfo.name.equals(str3)))
          {
            str1 = localResolveInfo.loadLabel(localPackageManager).toString();
            localDrawable = localResolveInfo.loadIcon(localPackageManager);
            break;
          }
        }
        // The theme drawable key is built from the slot name, e.g.
        // "home.app.app_icon/name=camera.file" for camera.
        IconItem localObject = new IconItem(this, entries[i], localResources, (Drawable)localHashMap2.get("home.app.app_icon/name=" + entries[i].name + ".file"), str1, localDrawable, str2, str3);
        this.adapter.add(localObject);
      }
  }

  /**
   * Request code 1 with RESULT_OK means AppList changed a slot, so the rows are reloaded without
   * the toast and setReserveRestart is called.
   */
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if ((paramInt1 == 1) && (paramInt2 == -1))
    {
      loadIcons(false);
      KisekaePreference.setReserveRestart(this);
    }
  }
}
