/*
 * Keeps a locally saved XML list of notification messages in step with the latest response text.
 * saveAndCancelNotifications notes the ids of the saved list, overwrites the file with the new
 * text and rereads it. It then clears the preference flag and cancels the shown notification for
 * every id that disappeared. readNotifyList and parseNotifyXml turn the file into a list of
 * attribute maps, dropping messages outside their start-to-expire window and sorting the rest with
 * StartTimeComparator; setNotified and isNotified keep a per-id flag under NOTIFYPREF.
 */
package com.galsanix.kisekaelauncher;

import android.app.Activity;
import android.app.NotificationManager;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import com.galsanix.util.Logger2;

public final class NotifyCheckUtil {

    public static void saveAndCancelNotifications(Activity activity, String saveFileName, String responseText) {
        List oldList = readNotifyList(activity, saveFileName);
        List oldIds = null;
        // Each old message's id must parse as an int, or parseInt throws out of this method.
        if (!(oldList == null || oldList.size() <= 0)) {
            oldIds = new ArrayList();
            for (HashMap map : (List<HashMap>) oldList) {
                oldIds.add(Integer.valueOf(Integer.parseInt((String) map.get("id"))));
                map.clear();
            }
            oldList.clear();
        }
        try {
            // The file is overwritten with the raw response bytes. A write failure is only
            // printed, and the file is then reread as it stands.
            OutputStream stream = activity.openFileOutput(saveFileName, Activity.MODE_PRIVATE);
            try {
                stream.write(responseText.getBytes());
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List newList = readNotifyList(activity, saveFileName);
        // Nothing is cancelled when the new list is null or empty or there were no old ids.
        // Example: with old ids 3 and 7 and a new list holding only 7, the NOTIFYID3 flag is
        // removed and notification 3 + 4096 = 4099 is cancelled.
        if (newList != null && newList.size() > 0 && oldIds != null && oldIds.size() > 0) {
            int notFound;
            for (Integer num : (List<Integer>) oldIds) {
                notFound = 1;
                for (HashMap map : (List<HashMap>) newList) {
                    if (num == Integer.parseInt((String) map.get("id"))) {
                        notFound = 0;
                        break;
                    }
                }
                // ids that are gone from the new list lose their flag and notification
                if (notFound == 1) {
                    HttpUtil.removePref(activity, "NOTIFYPREF", new StringBuilder("NOTIFYID").append(num).toString());
                    ((NotificationManager) activity.getSystemService("notification")).cancel(num + 4096);
                }
            }
        }
    }

    public static List readNotifyList(Activity activity, String fileName) {
        String text = "";
        try {
            InputStream stream = activity.openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                text = (text + line) + "\n";
            }
            reader.close();
            stream.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            text = null;
        }
        return parseNotifyXml(text);
    }

    public static boolean setNotified(Activity context, int notifyId) {
        HttpUtil.putPref(context, "NOTIFYPREF", new StringBuilder("NOTIFYID").append(notifyId).toString(), "true");
        return true;
    }

    public static boolean isNotified(Activity context, int notifyId) {
        return HttpUtil.getPref(context, "NOTIFYPREF", new StringBuilder("NOTIFYID").append(notifyId).toString()).equalsIgnoreCase("true");
    }

    public static boolean isOutsidePeriod(String startTimeStr, String endTimeStr) {
        try {
            Rfc3339Time startTime = new Rfc3339Time(startTimeStr);
            Rfc3339Time endTime = new Rfc3339Time(endTimeStr);
            Rfc3339Time currentTime = new Rfc3339Time();
            // Outside means now is not strictly after start, or not strictly before end. Example:
            // for start 10:00 and expire 12:00, now 11:00 gives false and now exactly 10:00 gives
            // true. Unparseable or missing times also give true, so such messages are dropped.
            return !currentTime.after(startTime) || !currentTime.before(endTime);
        } catch (Exception e) {
            Logger2.error("NotifyCheckUtil", "Time#parse3339 Err Exception!!");
            return true;
        }
    }

    private static List parseNotifyXml(String xmlString) {
        List list = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlString));
            while (true) {
                int next = parser.next();
                if (next != 0) {
                    if (next == 2) {
                        String name = parser.getName();
                        if (name != null) {
                            if (name.equals("acNotifyInfo2")) {
                                // A list is created only by an acNotifyInfo2 tag carrying exactly
                                // one attribute, named count; without such a tag the method
                                // returns null.
                                if (parser.getAttributeCount() == 1 && parser.getAttributeName(0).equals("count")) {
                                    list = new ArrayList();
                                    list.clear();
                                }
                            }
                            if (name.equals("message")) {
                                HashMap map = new HashMap();
                                // Every attribute of a message tag is copied into the map under
                                // its own name, so id, start and expire are later read back as
                                // strings.
                                for (int i = 0; i < parser.getAttributeCount(); i++) {
                                    map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                                }
                                if (!isOutsidePeriod((String) map.get("start"), (String) map.get("expire"))) {
                                    list.add(map);
                                }
                            }
                        }
                    } else if (next != 4) {
                        // The loop ends on event 1; events 0, 3 and 4 are passed over.
                        if (next != 3 && next == 1) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // malformed input keeps whatever was parsed so far
        }
        // A null list or a list of one entry is returned unsorted. Longer lists are rebuilt in the
        // order StartTimeComparator gives, latest start first.
        if (list != null && list.size() > 1) {
            Object[] toArray = list.toArray();
            Arrays.sort(toArray, new StartTimeComparator((byte) 0));
            list.clear();
            for (Object obj : toArray) {
                list.add((HashMap) obj);
            }
        }
        return list;
    }
}
