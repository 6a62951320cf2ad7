/*
 * Posts device and app details as a UTF-8 form to one of two server URLs on a worker thread, then
 * acts on the reply on the UI thread. doInBackground picks the URL and fields by mode and returns
 * the response body, or null on any failure. onPostExecute closes the owner's progress dialog,
 * reads a transition URL from the body, opens it in a viewer and finishes the owner, showing
 * REPORT_ERROR otherwise. cancel may run on another thread, shutting the client down and setting
 * the flag that postForm checks.
 */
package com.galsanix.downloader;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.util.CarrierRegion;
import com.galsanix.util.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

final class ReportDeviceInformationTask extends AsyncTask {
	final ReportDeviceInformation owner;
	
    private int mode;
    /**
     * Volatile because cancel reads it on another thread while postForm sets and clears it on the
     * worker thread.
     */
    private volatile HttpClient client;
	volatile boolean cancelled;
    
    private ReportDeviceInformationTask(ReportDeviceInformation parent)
    {
    	this.client = null;
    	this.cancelled = false;
    	this.owner = parent;
    }

    // ReportDeviceInformation から生成するためのコンストラクタ
    ReportDeviceInformationTask(ReportDeviceInformation parent, byte unused)
    {
    	this(parent);
    }
	
	/**
	 * Expects Integer arguments with the mode first: 0 adds a validationid field and posts to
	 * deviceFeatures[0], 1 posts to deviceFeatures[1], and any other mode posts nothing and
	 * returns null, which onPostExecute reports as an error.
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
    	String url;
    	Integer[] mode = (Integer[])params;
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("serviceid", "kisekaetouch"));
		nameValuePairs.add(new BasicNameValuePair("imsi", this.owner.carrierCode));
		nameValuePairs.add(new BasicNameValuePair("device", this.owner.deviceModelName));
		nameValuePairs.add(new BasicNameValuePair("operator", this.owner.deviceCode));
		nameValuePairs.add(new BasicNameValuePair("lang", this.owner.appVariant));
		nameValuePairs.add(new BasicNameValuePair("model", this.owner.buildModel));
		nameValuePairs.add(new BasicNameValuePair("appversion", this.owner.versionCode));
		nameValuePairs.add(new BasicNameValuePair("marketversion", this.owner.platformCode));
		nameValuePairs.add(new BasicNameValuePair("package", this.owner.packageName));
		nameValuePairs.add(new BasicNameValuePair("note", this.owner.reportNote));
		
		// Kept so onPostExecute knows whether to append the ci region parameter.
		this.mode = mode[0].intValue();
		url = null;
		
        // モードの設定
		if (mode[0].intValue() == 0) {
			nameValuePairs.add(new BasicNameValuePair("validationid", this.owner.videoId));
			url = this.owner.deviceFeatures[0];
		}
		else if (mode[0].intValue() == 1) {
			url = this.owner.deviceFeatures[1];
		}
		if (url != null) {
			return this.postForm(url, nameValuePairs);
		}
		return null;
    }
    
    @Override
    protected final void onPostExecute(Object result) {
    	byte[] data = (byte[])result;
    	super.onPostExecute(data);
    	
    	// The progress dialog is released before any result handling, so no outcome leaves it
    	// showing.
    	if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
    		this.owner.progressDialog.dismiss();
    		this.owner.progressDialog = null;
    	}
    	
        if (data != null) {
        	boolean success = false;
        	
			// A body from which no transition URL can be parsed is reported just like a missing
			// body.
			String url = ReportDeviceInformation.parseTransitionUrl(new ByteArrayInputStream(data));
			if (url == null) {
				this.owner.showMessageDialog(StringIds2.REPORT_ERROR);
				return;
			}
			
    		if (url != null) {
    			// ciパラメータを付与
    			if (this.mode == 0) {
					url = LauncherConfig.appendQuery(url, "ci=" + CarrierRegion.getRegionCode());
    			}
    			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
    			if (android.os.Build.VERSION.SDK_INT < 14) {
    				intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
    			}
    			else {
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			}

    			// The owner finishes only after the viewer starts; if startActivity throws, it
    			// stays open to show the error.
    			try {
    				this.owner.startActivity(intent);
    				this.owner.finish();
    				success = true;
    			}
    			catch (Exception e) {
    				success = false;
    			}
    		}
    		if (!success) {
    			this.owner.showMessageDialog(StringIds2.REPORT_ERROR);
    		}
    	}
    	else {
    		this.owner.showMessageDialog(StringIds2.REPORT_ERROR);
    	}
    }
    
    /**
     * Reading the field into a local keeps a concurrent clear in postForm's finally from making
     * the shutdown call dereference null. Shutting down makes a blocked execute or read fail, so
     * postForm returns null.
     */
    public final void cancel() {
        HttpClient c = this.client;
        if (c != null) {
        	c.getConnectionManager().shutdown();
        }
    	this.cancelled = true;
    }
	
	private byte[] postForm(String url, List nameValuePairs)
	{
		InputStream is;
		byte[] data;

        // A new client with 30000 ms connect and socket timeouts is made on each call and stored
        // so cancel can reach it.
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        this.client = new DefaultHttpClient(httpParameters);
		data = null;
		is = null;
		ByteArrayOutputStream baos = null;
        try {
            HttpPost httpPost = new HttpPost(url);
        	UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httpPost.setEntity(entity);
            HttpResponse resp = this.client.execute(httpPost);
            // A cancel that lands while execute is returning still discards the response.
            if (cancelled) {
            	data = null;
            }
            else {
                StatusLine statusLine = resp.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                // Any status other than 200 leaves data null.
                if (statusCode == HttpStatus.SC_OK) {
                	is = resp.getEntity().getContent();
                    int len;
                    
                    byte[] buf = new byte[4096];
                    baos = new ByteArrayOutputStream();
                    // Reads 4096-byte chunks until read returns -1, so a 10000-byte body may
                    // arrive as 4096, 4096 and 1808 bytes. Breaking on cancel leaves len positive,
                    // so data stays null.
                    while((len = is.read(buf)) > 0)
                    {
                        baos.write(buf, 0, len);
                        if (cancelled) {
                        	break;
                        }
                    }
                    // キャンセルで中断した場合は null を返す（接続は finally の shutdown で閉じる）
                    if (len <= 0) {
                        baos.close();
                        is.close();
                        Logger2.debug("XML log", baos.toString());
	                    data = baos.toByteArray();
                    }
                }
            }
        }
        catch (Exception e) {
        	// Failures, including those caused by cancel shutting the client down, return null
        	// after closing whichever streams were opened.
        	data = null;
        	try {
        		if (baos != null) {
        			baos.close();
        		}
        		if (is != null) {
        			is.close();
        		}
        	}
        	catch (Exception ex) {
        	}
        }
        finally {
        	// The field is cleared before shutdown so a later cancel finds no client to shut down
        	// again.
        	HttpClient c = this.client;
        	this.client = null;
        	if (c != null) {
        		c.getConnectionManager().shutdown();
        	}
        }
		return data;
	}
}
