package com.galsanix.inappbilling;

import java.util.List;

/**
 * 課金用に実装が必要なメソッドを定義する抽象クラス
 */
public abstract class BillingEnvironment {

	/** BillingEnvironmentのインスタンス */
	static BillingEnvironment instance;
	
	/**
	 * 生成されたインスタンスを登録する
	 */
	public final void register() {
		// Must run before PurchaseMain or any ServerRequestTask is constructed, because their
		// field initializers read instance. A later register affects only objects created after
		// it.
		instance = this;
	}
	
	/**
	 * IMSIを取得する<br>
	 * 取得できなかった場合は「003」のエラーコードを表示して終了<br>
	 * 
	 * @return IMSI
	 */
	public abstract String getImsi();

	/**
	 * POSTリクエストの発行を行う<br>
	 * サーバーとの通信、レスポンスのエンコーディングは各アプリ側に依存<br>
	 * 
	 * @param url リクエストURL
	 * @param params パラメータリスト
	 * @return レスポンスデータ
	 */
	public abstract byte[] postRequest(String url, List params);
	
	/**
	 * 現在利用しているキャリア名を返す<br>
	 * 
	 * @return キャリア名
	 */
	public abstract String getOperator();

	/**
	 * 購入情報連携APIのURLを返す
	 * 
	 * @return 購入情報連携APIのURL
	 */
	public abstract String getInfoUrl();

	/**
	 * 有償アイテム連携APIのURLを返す
	 * 
	 * @return 有償アイテム連携APIのURL
	 */
	public abstract String getCompleteUrl();

}
