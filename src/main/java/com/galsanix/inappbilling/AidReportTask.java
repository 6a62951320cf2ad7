/*
 * Reports the aid found in a completed purchase's result URL, with the decoded param, to the
 * return URL taken from the developer payload. Only these two values are sent, nothing is posted
 * when the URL is null, and both fields are cleared once a result arrives.
 */
package com.galsanix.inappbilling;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 購入完了後にparamとaidを送信するタスククラス
 */
final class AidReportTask extends ServerRequestTask {
	final PurchaseMain activity;
	public AidReportTask(PurchaseMain pActivity, String puReturnUrl, String puParam, String puAid) {
		super(puReturnUrl, null);
		activity = pActivity;

		activity.getApplicationContext();
		// パラメータがそろっている場合のみインスタンス変数に保存
		if (puReturnUrl == null || (puAid == null | puParam == null)) {
			// Returning here leaves param and aid at their null defaults. With a non-null URL the
			// request still goes out, carrying null values.
			return;
		}
		param = puParam;
		aid = puAid;
	}

	/** リクエストに渡すparam */
    private String param = null;
	/** リクエストに渡すaid */
    private String aid = null;
    
	/**
	 * パラメータにparamとaidのみを設定する
	 * @param params 呼び出し元から渡されたパラメータ
	 */
	public final void addCommonParams(List params) {
		// The base method is not called, so none of the shared device fields are sent.
		params.add(new BasicNameValuePair("param", param));
		params.add(new BasicNameValuePair("aid", aid));
	}

	/**
	 * レスポンスの解析結果を受け取る
	 * @param response 結果タグのstatus属性
	 * @param url 結果タグのurl属性
	 */
	public final void onResult(String response, String url) {
		param = null;
		aid = null;
	}

}
