/*
 * Runs the token request for GetTokenActivity off the main thread and handles the reply on it.
 * doInBackground posts the activity's imsi, url and cpid as a form to the configured base URL.
 * onPostExecute closes the progress dialog and collects attributes from the XML reply. When status
 * is "000" it opens the activity's url with the encdata value appended, then finishes the
 * activity. stop, called from the cancel listener, sets the flag that blocks that redirect.
 */
package com.galsanix.coin;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Xml;

import com.galsanix.kisekaelauncher.HttpUtil;
import com.galsanix.kisekaelauncher.LauncherConfig;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

final class TokenTask extends AsyncTask {

	final GetTokenActivity activity;

	/**
	 * Set only by stop; read here and by the activity's onResume to choose which dialog to show.
	 */
	boolean cancelled = false;


	private HttpClient client = null;

	TokenTask(final GetTokenActivity activity) {
		// 利用するアクティビティ
		this.activity = activity;
	}

	@Override protected final void onPostExecute(Object result) {
		final byte[] buffer = (byte[])result;

		super.onPostExecute(buffer);

		// ダイアログを閉じる
		if(null != activity.progressDialog && activity.progressDialog.isShowing()) { 
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		if (null != buffer) {
			// Decodes the reply bytes with the platform default charset.
			String resData = new String(buffer);

			Map<String,String> valData = new HashMap<String,String>();

			try {
				// 解析
		        XmlPullParser xpp = Xml.newPullParser();
		        xpp.setInput(new StringReader(resData));

		        int eventType = xpp.next();

				parse:
				while(true) {
					switch (eventType) {
		                case XmlPullParser.START_TAG:
		    		        // Attributes of every start tag go into one flat map, so a repeated
		    		        // attribute name keeps the last value seen.
		    		        for(int i = 0; i < xpp.getAttributeCount(); i++ ) {
		    		        	String   key = xpp.getAttributeName(i);
		    		        	String   val = xpp.getAttributeValue(i);
		    		        	// URLエンコードが必要
		    		        	if(key.equals("encdata")) { val = URLEncoder.encode(val, "UTF-8"); }
		    		        	valData.put(key, val);
		    		        }
	    		        	break;
		                case XmlPullParser.START_DOCUMENT:
	                	case XmlPullParser.END_TAG:
	                	case XmlPullParser.TEXT:
	                		break;
	                	case XmlPullParser.END_DOCUMENT:
	                		break parse;
		            }
		            eventType = xpp.next();
		        }

			} catch(Exception e) {
		        // 正常な結果が得られなかったので、データクリア
				valData.clear();
			}

			if(!cancelled && valData.size() > 0 && "000".equals(valData.get("status"))) {
				// 正常な結果が返ってきた
				Uri    uri    = Uri.parse(LauncherConfig.appendQuery(activity.url, "ekey=" + valData.get("encdata")));
		   		// Reached only when not stopped, the map is not empty and status is "000". For
		   		// example, an encdata of "a b" is URL-encoded and appended as ekey=a+b to the
		   		// decoded url.
		   		Intent intent = new Intent();
		   		intent.setAction(Intent.ACTION_VIEW);
		   		intent.setData(uri);
		   		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
		                		 Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		   		activity.startActivity(intent);
			}
		 }
		activity.finish();
	}

	// キャンセルされると、HttpClient#execute が中断されるので、それ用の処理を追加
	public final void stop() {
		if (null != client) {
			ClientConnectionManager connManager = client.getConnectionManager();
			connManager.shutdown();
		}
		// Set even when no client exists, so a reply arriving later still skips the redirect.
		cancelled = true;
	}

	@Override protected final Object doInBackground(Object[] v) { 
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("imsi", activity.imsi));
		params.add(new BasicNameValuePair("url",  activity.url ));
		params.add(new BasicNameValuePair("cpid", activity.cpId));


		return HttpUtil.postForm(LauncherConfig.getBaseUrl(), params, 3000);
	}

}
