/*
 * Calls the purchase-information API with the launch validation id and turns the returned status
 * into the next step. Status 002 with a URL opens that URL, and 000 marks billing as settling and
 * starts the billing helper setup. Any other status shows error 004, or 005 when no status came
 * back.
 */
package com.galsanix.inappbilling;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 購入情報連携APIを呼び出すタスククラス
 */
final class PurchaseInfoTask extends ServerRequestTask {
	final PurchaseMain activity;
	public PurchaseInfoTask(PurchaseMain pActivity, String puValidationId) {
		super(pActivity.environment.getInfoUrl(), "acPurchaseInfoResult");
		activity = pActivity;
		
		activity.getApplicationContext();
		// A copy is kept here because PurchaseMain clears its own field right after starting this
		// task.
		validationId = puValidationId;
	}

    /** 起動パラメータのvalidationid */
    private String validationId = null;
    
	/**
	 * 購入情報連携用のパラメータを設定する
	 * @param params 呼び出し元から渡されたパラメータ
	 */
	final void addCommonParams(List params) {
		super.addCommonParams(params);
		// パラメータを設定
		params.add(new BasicNameValuePair("validationid", validationId));
	}

	/**
	 * 購入情報連携結果のステータスに応じた処理を行う
	 * @param pStatus 結果タグのstatus属性
	 * @param pUrl 結果タグのurl属性
	 */
	final void onResult(String pStatus, String pUrl) {
		//レスポンスデータの解析
		if (pStatus != null && pStatus.length() > 0)
		{
			// 指定URLを開く
			if (pStatus.equals("002") && pUrl != null && pUrl.length() > 0) {
				// The state returns to none and the URL opens, but the activity is left running.
				PurchaseMain.setState(PurchaseMain.PENDING_STATE_NONE);
				activity.openUrl(pUrl);
				return;
			}
			if (pStatus.equals("000")) {
				// 課金処理のセットアップを開始する
				PurchaseMain.setState(PurchaseMain.PENDING_STATE_SETTLING);
				activity.billingHelper.startSetup(new SetupFinishedListener(this));
				return;
			}
			PurchaseMain.setState(PurchaseMain.PENDING_STATE_NONE);
			// 失敗
			activity.showError("004");
			return;
		}
		PurchaseMain.setState(PurchaseMain.PENDING_STATE_NONE);
		// ステータスなし
		activity.showError("005");
	}

}
