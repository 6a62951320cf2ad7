/*
 * Offers two kinds of helper: string get, put and remove on a private SharedPreferences file named
 * by the caller, and blocking HTTP form POST and GET calls that return the whole response body.
 * Each HTTP call builds its own client with connection and socket timeouts, reads the body in
 * 4096-byte chunks, and shuts the client down in a finally block. A non-200 status, a thread
 * interruption and any exception all come back as null, so callers learn only that the call
 * failed.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsanix.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpUtil {
    private static Random random = new Random();

    public static void putPref(Context ctx, String prefName, String key, String value) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = ctx.getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the file is saved; its boolean result is
        // discarded.
        editor.commit();
    }

    public static void removePref(Context ctx, String prefName, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    public static String getPref(Context ctx, String prefName, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(prefName, 0);
        // A missing key yields "", so callers cannot tell it apart from a stored empty value.
        return prefs.getString(key, "");
    }

    /**
     * params must hold NameValuePair items, which UrlEncodedFormEntity encodes as a UTF-8 form
     * body; timeout is in milliseconds.
     */
    public static byte[] postForm(String url, List params, int timeout) {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        // The same timeout applies to connecting and to each wait for socket data, not to the
        // whole transfer.
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpClient httpclient = new DefaultHttpClient(httpParams);
        ByteArrayOutputStream bytebuffer = null;
        InputStream content = null;
        try {
            HttpPost http = new HttpPost(url);
            http.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse response = httpclient.execute(http);
            // Thread.interrupted also clears the interrupt flag, so the caller gets null and no
            // longer sees itself as interrupted.
            if (Thread.interrupted()) {
                return null;
            }
            // Any status other than exactly 200, including other 2xx codes, is treated as failure.
            if (response.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            content = response.getEntity().getContent();
            byte[] temp = new byte[4096];
            bytebuffer = new ByteArrayOutputStream();
            while (true) {
                int readSize = content.read(temp);
                // read returns -1 at end of stream; a zero-length read also ends the loop.
                if (readSize <= 0)
                    break;
                bytebuffer.write(temp, 0, readSize);
                // Checked after each chunk so a long download stops soon after the thread is
                // interrupted.
                if (Thread.interrupted()) {
                    return null;
                }
            }
            bytebuffer.close();
            content.close();
            // Logs the whole body decoded with the platform default charset before returning the
            // raw bytes.
            Logger2.debug("XML log", bytebuffer.toString());
            return bytebuffer.toByteArray();
        } catch (Exception e) {
            try {
                if (bytebuffer != null) {
                    bytebuffer.close();
                }
                if (content != null) {
                    content.close();
                }
            } catch (Exception ex) {
            }
            return null;
        } finally {
            // Runs on every path, including the early null returns, releasing the client's
            // connections.
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Same flow as postForm, but as a GET with fixed 30000 ms connection and socket timeouts.
     */
    public static byte[] httpGet(String url) {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        HttpClient httpclient = new DefaultHttpClient(httpParams);
        ByteArrayOutputStream bytebuffer = null;
        InputStream content = null;
        try {
            HttpGet http = new HttpGet(url);
            HttpResponse response = httpclient.execute(http);
            if (Thread.interrupted()) {
                return null;
            }
            if (response.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            content = response.getEntity().getContent();
            byte[] temp = new byte[4096];
            bytebuffer = new ByteArrayOutputStream();
            while (true) {
                int readSize = content.read(temp);
                if (readSize <= 0)
                    break;
                bytebuffer.write(temp, 0, readSize);
                if (Thread.interrupted()) {
                    return null;
                }
            }
            bytebuffer.close();
            content.close();
            Logger2.debug("XML log", bytebuffer.toString());
            return bytebuffer.toByteArray();
        } catch (Exception e) {
            try {
                if (bytebuffer != null) {
                    bytebuffer.close();
                }
                if (content != null) {
                    content.close();
                }
            } catch (Exception ex) {
            }
            return null;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
    }
}
