/*
 * Produces a telephony-based device ID and caches it in private SharedPreferences so later checks
 * can fall back to the stored value. init must run with a Context before getInstance returns
 * anything but null. getCachedId, saveCurrentId and validateId each weigh the live ID against the
 * stored one, and they rely on the stored ID when airplane mode is on.
 */
package com.galsanix.drm;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galsanix.kisekaelauncher.LauncherConfig;

public final class DeviceIdentifier {

  private static DeviceIdentifier instance = null;
  private SharedPreferences       prefs;
  private TelephonyManager        telephony;
  private ContentResolver         resolver;
  /**
   * Never reassigned in this class, so getDefaultId always requests the subscriber ID.
   */
  private int                     idType   = IDTYPE_SUBSCRIBER;

  private DeviceIdentifier(Context context) {
    prefs = context.getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
    telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    resolver = context.getContentResolver();
  }

  public static void init(Context context) {
    instance = new DeviceIdentifier(context);
  }

  public static DeviceIdentifier getInstance() {
    return instance;
  }

  private boolean isAirplaneModeOn() {
    return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
  }

  private String getDefaultId() {
    return getIdByType(idType);
  }

  public final String getIdByType(int type) {
    // Models named in this list skip the SIM-ready checks below; a null list marks no model as a
    // tablet.
    String devs[] = LauncherConfig.getTabletModels();
    boolean tablet = false;
    if (devs != null) {
      for (String dev : devs) {
        if (Build.MODEL.equals(dev)) {
          tablet = true;
          break;
        }
      }
    }

    String id = null;
    switch (type) {
    case IDTYPE_SIMSERIALNUMBER:
      if (tablet || telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
        id = telephony.getSimSerialNumber();
      }
      break;

    case IDTYPE_SUBSCRIBER:
      if (tablet || telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
        // Up to API level 28 the subscriber ID is read directly, and an empty string is normalized
        // to null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
          id = telephony.getSubscriberId();
          if (id != null && id.length() == 0) {
            id = null;
          }
        } else {
          id = telephony.getLine1Number();
          if (id != null && id.length() == 0) {
            id = null;
          }

          // A stored ID takes precedence over the phone number. Without one, the number gets four
          // zeros appended, e.g. N becomes N0000.
          if (id != null) {
            String oldid = getStoredId();
            if (oldid != null) {
              id = oldid;
            } else {
              id = id + "0000";
            }
          }
        }
      }
      break;

    // Types other than the two constants read the device ID up to API 28, and otherwise fall back
    // to the subscriber ID.
    default:
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        id = telephony.getDeviceId();
      } else {
        id = getDefaultId();
      }
      break;
    }
    return id;
  }

  private String getStoredId() {
    String id = prefs.getString(KEY_ID, "");
    if (id.length() == 0) {
      id = null;
    }
    return id;
  }

  public final String getCachedId() {
    String ret = getStoredId();
    String curid = getDefaultId();
    // The live ID wins unless airplane mode is on or no live ID is available. In those cases the
    // stored ID, possibly null, is returned.
    if (!isAirplaneModeOn() && curid != null) {
      ret = curid;
    }
    return ret;
  }

  public final boolean saveCurrentId() {
    boolean ret = false;
    do {
      String curid = getDefaultId();
      if (isAirplaneModeOn() || curid == null) {
        break;
      }

      SharedPreferences.Editor editor = prefs.edit();
      if (curid == null || curid.length() == 0) {
        editor.remove(KEY_ID);
      } else {
        editor.putString(KEY_ID, curid);
      }
      editor.commit();
      ret = true;
    } while (false);
    return ret;
  }

  public final boolean validateId() {
    boolean ret = false;
    String oldid = getStoredId();
    String curid = getDefaultId();
    do {
      // Outside airplane mode with a live ID, the miss counter resets. The result is true only
      // when a stored ID exists and equals the live ID.
      if (!isAirplaneModeOn()) {
        if (curid != null) {
          SharedPreferences.Editor editor = prefs.edit();
          editor.putInt(KEY_NGCOUNT, 0);
          editor.commit();

          if (oldid == null) {
            break;
          } else {
            // データが正常なのでIDチェックを行う
            if (curid.equals(oldid)) {
              ret = true;
            }
            break;
          }
        } else {
          // Without a live ID the counter, which defaults to 1000 when unset, is incremented. A
          // value below 10 before the increment lets any stored ID pass, e.g. ten consecutive
          // misses after a reset pass and the eleventh fails.
          int ngcount = prefs.getInt(KEY_NGCOUNT, 1000);
          SharedPreferences.Editor editor = prefs.edit();
          editor.putInt(KEY_NGCOUNT, ngcount + 1);
          editor.commit();
          if (ngcount < 10) {
            if (oldid != null) {
              ret = true;
            }
          }
        }
      } else {
        // In airplane mode the live ID is ignored and any stored ID is accepted.
        if (oldid != null) {
          ret = true;
        }
      }
    } while (false);
    return ret;
  }

  public final String getCurrentId() {
    return getDefaultId();
  }

  public final String getSimOperator() {
    return telephony.getSimOperatorName();
  }

  private static final int    IDTYPE_SIMSERIALNUMBER = 0;
  private static final int    IDTYPE_SUBSCRIBER      = 1;

  private static final String KEY_PREFS              = "idcache";
  private static final String KEY_ID                 = "id";
  private static final String KEY_NGCOUNT            = "ngcount";
}
