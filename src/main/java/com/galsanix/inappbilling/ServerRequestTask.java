/*
 * Base class for the server calls. doInBackground collects parameters through addCommonParams,
 * which subclasses extend, posts them through the registered BillingEnvironment and returns the
 * body as text. onPostExecute then reads the status and url attributes of the configured result
 * tag and passes them to onResult on the UI thread. Device data is read once per task in the
 * constructor, while the appid is shared by all tasks through a static field.
 */
package com.galsanix.inappbilling;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * サーバーへのリクエストを処理するタスククラス
 */
abstract class ServerRequestTask extends AsyncTask {
	/** BillingEnvironmentのインスタンス */
    private BillingEnvironment environment = BillingEnvironment.instance;

    /** レスポンスXMLの結果タグ名 */
    private String resultTag = null;

    /** APIのリクエストURL */
    private String url = null;

    /** 端末のIMSI */
    private String imsi = null;
    /** 端末の機種名 */
    private String deviceModel = null;
    /** オペレータの識別コード */
    private String operator = null;
    
    /** 起動パラメータのappid */
    private static String appId = null;

	/**
	 * 受信したレスポンスデータを解析して結果を通知する
	 * @param pError レスポンスデータ
	 */
	protected void onPostExecute(Object pError) {
		// A null here means no URL was set or the response was empty, and either case leads to
		// onResult(null, null).
		String err = (String)pError;
		super.onPostExecute(pError);

		String status = null;
		String url = null;
		if (err != null && err.length() != 0) {
			try{
				XmlPullParser xpp = Xml.newPullParser();
				xpp.setInput(new StringReader(err));
				while (true) {
					int evtType = xpp.next();
					if(evtType == XmlPullParser.START_DOCUMENT) {
						// 特に何もしない
	
					} else if(evtType == XmlPullParser.START_TAG) {
						String tag = xpp.getName();
	
						// Only start tags named like resultTag count. If the tag appears more than
						// once, the last values read win, and with a null resultTag nothing
						// matches.
						if (tag != null && tag.equals(resultTag)) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								String key = xpp.getAttributeName(i);
								if (key.equals("status")) {
									status = xpp.getAttributeValue(i);
								} else if (key.equals("url")) {
									url = xpp.getAttributeValue(i);
								}
							}
						}
	
					} else if(evtType == XmlPullParser.TEXT) {
						// 特に何もしない
	
					} else if(evtType == XmlPullParser.END_TAG) {
						// 特に何もしない
	
					} else if(evtType == XmlPullParser.END_DOCUMENT) {
						break;
					}
				}
			} catch (XmlPullParserException e) {
				// A parse error stops reading but keeps any status and url already found, and
				// onResult is still called.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			status = null;
			url = null;
		}
		
		onResult(status, url);
	}

	/**
	 * リクエストURLと結果タグ名を設定する
	 * @param puUrl リクエストURL
	 * @param pPath レスポンスXMLの結果タグ名
	 */
	public ServerRequestTask(String puUrl, String pPath) {
		if (puUrl != null) {
			url = puUrl;
		}
		if (pPath != null) {
			resultTag = pPath;
		}
		// BillingEnvironment.instance must be registered before any task is created, since the
		// environment field and these calls both read it.
		imsi = environment.getImsi();
        deviceModel = Build.MODEL;
        operator = environment.getOperator();
	}

	/**
	 * 起動パラメータのappidを設定する
	 * @param appId アプリID
	 */
	public static void setAppId( String appId ) {
		// Tasks read this when they build parameters in the background, so it must be set before a
		// request should carry the appid.
		ServerRequestTask.appId = appId;
	}

	/**
	 * レスポンスの解析結果を受け取る
	 * @param response 結果タグのstatus属性
	 * @param url 結果タグのurl属性
	 */
	abstract void onResult(String response, String url);

	/**
	 * 有償アイテム連携処理と購入情報連携処理で共通のパラメータ設定
	 * @param params サーバーへのリクエストURLのパラメータ
	 */
	void addCommonParams(List params) {
		// PurchaseInfoTask and PurchaseCompleteTask call this first and then append their own
		// parameters; AidReportTask overrides it without calling it.
		params.add(new BasicNameValuePair("serviceid", "kisekaetouch"));
		params.add(new BasicNameValuePair("imsi", imsi));
		params.add(new BasicNameValuePair("device", deviceModel));
		params.add(new BasicNameValuePair("operator", operator));
		params.add(new BasicNameValuePair("appid", appId));
	}

	/**
	 * サーバーへREST APIをリクエストする
	 * @param params 呼び出し元から渡されたパラメータ
	 * @return サーバーからのレスポンスデータ、URLがない場合やレスポンスが空の場合はnull
	 */
	protected Object doInBackground(Object[] params) {
		String response = null;
		byte[] result = null;
        ArrayList pairs = new ArrayList();

        // Parameters are built before the URL check, so addCommonParams runs even when no request
        // is sent.
        addCommonParams(pairs);
		
		String urlStr = url;
		if (urlStr == null) {
			return null;
		}

		// Runs on the background thread, so postRequest may block.
		result = environment.postRequest(urlStr, pairs);
		if (result == null || result.length == 0) {
			return null;
		}
		// Decoded with the platform default charset.
		response = new String(result);
		return response;
	}
	
}
