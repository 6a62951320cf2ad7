/*
 * Calls the paid-item completion API with the purchase's signed data and signature, then acts on
 * the returned status. Status 000 with a URL consumes the purchase, reports the aid found in that
 * URL, opens the URL and finishes. Status 100 consumes the purchase and opens the URL or the
 * launcher. Any other status shows the confirmation dialog. The shared pending state is reset to
 * none before any of these steps.
 */
package com.galsanix.inappbilling;

import android.content.Intent;
import android.net.Uri;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 有償アイテム連携APIを呼び出すタスククラス
 */
final class PurchaseCompleteTask extends ServerRequestTask {
	final PurchaseMain activity;
	public PurchaseCompleteTask(PurchaseMain pActivity, String puSignedData, String puSignature,
			String puUrl, String puParam, String puDefaultAppId, String puValidationId) {
		super(BillingEnvironment.instance.getCompleteUrl(), "acPurchaseCompleteResult");
		activity = pActivity;

		activity.getApplicationContext();
		// パラメータをインスタンス変数に保存
		signedData = puSignedData;
		signature = puSignature;
		// Both values are URL-decoded as UTF-8. If decoding throws, any value already assigned
		// stays and the rest remain null.
		if (puUrl != null || puParam != null) {
			try {
				url2 = puUrl != null ? URLDecoder.decode(puUrl, "UTF-8") : null;
				param = puParam != null ? URLDecoder.decode(puParam, "UTF-8") : null;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Sent as appid only when the static appid set by PurchaseMain is null.
		defaultAppId = puDefaultAppId;
		if (puValidationId != null) {
			validationId =  puValidationId;
		}
	}
	
	/** 購入情報から取得した署名付きデータ */
    private String signedData = null;
	/** 購入情報から取得した署名 */
    private String signature = null;
	/** developerPayloadのurl（デコード済み） */
    private String url2 = null;
	/** developerPayloadのparam（デコード済み） */
    private String param = null;

    /** appidが未設定の場合に使う商品ID */
    private String defaultAppId = null;
    
    private String validationId = null;

	/**
	 * パラメータに有償アイテム連携APIのためのリクエストパラメータを追加する
	 * @param params 呼び出し元から渡されたパラメータ
	 */
	final void addCommonParams(List params) {
		super.addCommonParams(params);
		// パラメータを設定する
		params.add(new BasicNameValuePair("signeddata", signedData));
		params.add(new BasicNameValuePair("signature", signature));
		// Finds the first appid entry added by the base class and, if its value is null, replaces
		// it with defaultAppId, which moves it to the end of the list. The break right after the
		// removal keeps the iterator from being advanced once the list has changed.
		Iterator it = params.iterator();
		while(it.hasNext()) {
			NameValuePair param = (NameValuePair) it.next();
			if (param.getName().equals("appid")) {
				if (param.getValue() == null) {
					params.remove(param);
					params.add(new BasicNameValuePair("appid", defaultAppId));
				}
				break;
			}
		}
		// validationid is sent only when the developer payload carried one.
		if (validationId != null) {
			params.add(new BasicNameValuePair("validationid", validationId));
		}
	}

	/**
	 * 有償アイテム連携結果のステータスに応じた処理を実装する
	 * @param pStatus 結果タグのstatus属性
	 * @param pUrl 結果タグのurl属性
	 */
	final void onResult(String pStatus, String pUrl) {
		// Reset first, so every outcome, errors included, lets the activity start again without
		// the five-minute block.
		PurchaseMain.setState(PurchaseMain.PENDING_STATE_NONE);

		// Status 000 with a null URL skips this branch, also fails the 100 check, and ends in the
		// confirmation dialog.
		if (pStatus != null && pStatus.equals("000") && pUrl != null) {
			String aid = null;
			Uri uri = Uri.parse(pUrl);
			// The aid is taken only from a URL with exactly this scheme and host. For example, a
			// query "aid=12&x=y" gives "12", while "aid" alone or "aid=1=2" is skipped because it
			// does not split into two parts.
			if ("ackisekaedownloadam2".equals(uri.getScheme()) &&
				"rorequest".equals(uri.getHost())) {
				String query =  uri.getEncodedQuery();
				String[] keyvalues = query != null ? query.split("&") : null;
	            if (keyvalues != null) {
		            for (String kv : keyvalues) {
		            	String[] pair = kv.split("=");
		            	if (pair.length != 2) {
		            		continue;
		            	}
		            	if ("aid".equals(pair[0])) {
		            		aid = pair[1];
		            	}
	            	}
	            }
			}
			// 成功
			// 消費処理
			activity.runOnUiThread(new ConsumeOnSuccessRunnable(this));
			// onResult already runs on the UI thread through onPostExecute, so the consume
			// runnable posted just before runs at once. The aid report then goes out on its own
			// background task.
			new AidReportTask(activity, url2, param, aid).execute(new Void[0]);
			activity.openUrl(pUrl);
			activity.finish();
			return;
		}
		
		if (pStatus != null && pStatus.equals("100")){
			// 消費処理の後、URLまたはランチャーを起動
			activity.runOnUiThread(new ConsumeOnRetryRunnable(this));
			PurchaseMain context = activity;
			Intent intent = new Intent();
			int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
			// A non-empty URL is opened with a view intent. A null or empty one starts the
			// launcher activity inside this app's own package.
			if (pUrl != null && pUrl.length() != 0) {
				Uri uri = Uri.parse(pUrl);
				intent.setAction("android.intent.action.VIEW");
				intent.setData(uri);
			} else {
				intent.setClassName(context.getPackageName(), "com.galsanix.kisekaelauncher.Launcher");
			}
			intent.setFlags(flag);
			context.startActivity(intent);
			activity.finish();
			return;
		}

		// Reached for a null status and for any status other than 000 with a URL, or 100.
		activity.runOnUiThread(new ShowErrorDialogRunnable(this));
	}
}
