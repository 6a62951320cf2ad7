/*
 * Runs the purchase screen. It checks a process-wide pending state, reads the IMSI and the start
 * URI's appid, url, param and vid, and then starts PurchaseInfoTask. From there, the listeners and
 * server tasks in this package drive the flow through this activity's package-private fields:
 * setup, inventory query, purchase, the completion task built by startCompletion, and consumption.
 * The pending state and its timestamp are static, so they outlive one activity instance and can
 * block a restart while billing is settling.
 */
package com.galsanix.inappbilling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.galsanix.billing.BillingHelper;
import com.galsanix.billing.OnInventoryListener;
import com.galsanix.billing.OnPurchaseResultListener;
import com.galsanix.billing.Purchase;
import com.galsanix.billing.PurchaseListener;
import com.galsanix.resources.error.ErrorResources;
import com.galsanix.inappbilling.dialog.KeyBlockingDialogBuilder;

import java.io.ByteArrayOutputStream;

/**
 * 課金処理Activity
 */
public class PurchaseMain extends Activity {
    
    /** BillingHelperのインスタンス */
    BillingHelper billingHelper;
    /** BillingEnvironmentのインスタンス */
	BillingEnvironment environment = BillingEnvironment.instance;

	/** 端末のIMSI */
	String imsi = null;
	/** 起動パラメータのappid */
	String appId = null;
    /** 課金用の商品ID（appidの各文字を16進数に変換したもの） */
    String encodedAppId = null;
    /** 購入リクエストに渡すパラメータ */
    String validationParams = null;

    /** アプリ起動パラメータのvalidationId */
    String validationId = null;
    /** アプリ起動パラメータのURL */
    String url = null;
    /** アプリ起動パラメータのparam */
    String param = null;
    
    /** 購入情報連携タスク */
    PurchaseInfoTask infoTask = null;
    /** 有償アイテム連携タスク */
    PurchaseCompleteTask completeTask = null;
    
    /** 処理結果メッセージのIDを保持 */
    int pendingMessageId;
    
    /** 状態： 処理なし */
    final static int PENDING_STATE_NONE = 0;
    /** 状態： 購入情報連携を開始した状態 */
    final static int PENDING_STATE_START = 1;
    /** 状態： 課金処理中の状態（一定時間は再起動を受け付けない） */
    final static int PENDING_STATE_SETTLING = 2;
    /** 状態： 処理中のため起動を受け付けない状態 */
    final static int PENDING_STATE_SETTLING_BUSY = 3;

    /** 現在の処理状態 */
    private static int pendingState = PENDING_STATE_NONE;
    /** 課金処理中の状態になった時刻 */
    private static long lastTimestamp = 0;

    /**
     * 処理状態を設定する
     * @param state 処理状態
     */
    public static void setState(int state) {
    	// Only SETTLING stamps the current time. Every other state clears the timestamp, so the
    	// five-minute check in onCreate follows only a setState(SETTLING).
    	pendingState = state;
    	if (state == PENDING_STATE_SETTLING)
    		lastTimestamp = System.currentTimeMillis();
    	else
    		lastTimestamp = 0;
    }
	
    /**
     * エラーダイアログ設定
     * @param errorCode エラーコード
     */
	public final void showError(String errorCode){
		// Shows the error title, then the error prefix followed by the code, for example the
		// prefix plus "003".
		showAlert(getResources().getString(ErrorResources.errorTitle),
		          getResources().getString(ErrorResources.errorPrefix) + errorCode);
	}

	/**
     * OKで終了するダイアログを表示する
     * @param title タイトル
     * @param text メッセージ
     */
	private void showAlert(String title, String text) {
		// With cancelling disabled and the search key swallowed, the dialog is closed through OK,
		// which finishes the activity.
		AlertDialog.Builder alertDialog = new KeyBlockingDialogBuilder(this);
		alertDialog.setTitle(title);
		alertDialog.setMessage(text);
	    // 検索キーでダイアログを閉じないようにキーリスナをセットする
		alertDialog.setOnKeyListener(new SearchKeyBlocker(this));
		// OKボタンリスナーをセット
		alertDialog.setPositiveButton("OK", new FinishOnOkListener(this));
		alertDialog.setCancelable(false);
		AlertDialog alert = alertDialog.create();
		alert.show();
	}

	/** 起動時の処理 */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PurchaseMain", "onCreate");
        
        // A restart within five minutes (300,000 ms) of entering SETTLING shows the
        // recent-purchase alert and stops. For example, settling at time t and relaunching at
        // t+200,000 ms is refused, while a relaunch after t+300,000 ms proceeds.
        if (pendingState == PENDING_STATE_SETTLING) {
        	// 課金処理に入ってから5分以内の再起動は受け付けない
        	long bound = lastTimestamp + 5 * 60 * 1000;
        	if (System.currentTimeMillis() < bound) {
        		showAlert(getResources().getString(ErrorResources.errorTitle),
        		      getResources().getString(ErrorResources.messageRecentPurchase));
        		return;
        	}
        } else if (pendingState == PENDING_STATE_SETTLING_BUSY) {
    		// The busy state refuses any start, with no time limit.
    		showAlert(getResources().getString(ErrorResources.errorTitle),
  		          getResources().getString(ErrorResources.messageBusy));
        	return;
        }

		// IMSIの取得
        imsi = environment.getImsi();
        // Error 003 is shown when the environment gives no IMSI.
        if (imsi == null) {
        	showError("003");
            return;
        }
        
        // 起動Intentからパラメータを取得
        Intent intent = this.getIntent();
        if (intent == null) {
        	showError("001");
            return;
        }
        Uri uri = intent.getData();
		// The query is split by hand on & and =, so values stay in their encoded form. A pair such
		// as "a=b=c" splits into three parts and is ignored.
		if (uri != null) {
			String host = uri.getHost();
			// The parsing and the appid and vid checks apply only to the host "start"; other hosts
			// skip both.
			if ("start".equals(host)) {
				String query = uri.getEncodedQuery();
				String[] keyvalues = query != null ? query.split("&") : null;
				if (keyvalues != null) {
					for (String kv : keyvalues) {
						String[] pair = kv.split("=");
						if (pair.length == 2) {
							if ("appid".equals(pair[0])) {
								appId = pair[1];
								// Stored statically so every server task created afterwards sends
								// this appid.
								ServerRequestTask.setAppId(appId);
								// Ids starting with "android.test." are used unchanged. Any other
								// appid becomes its character codes in hex, for example "ab" gives
								// "6162", which startCompletion turns back into text.
								if (appId.startsWith("android.test.")) {
									encodedAppId = appId;
								}
								else {
									// 各文字を16進数に変換して商品IDとする
									String productId = "";
									for (int i=0; i<appId.length(); i++) {
										char c = appId.charAt(i);
										// toHexString does not pad, so only characters from 0x10
										// to 0xFF yield the two digits per character that
										// startCompletion reads back.
										String code = Integer.toHexString((int)c);
										productId += code;
									}
									encodedAppId = productId;
								}
							} else if ("url".equals(pair[0])) {
								url = pair[1];
							} else if ("param".equals(pair[0])) {
								param = pair[1];
							} else if ("vid".equals(pair[0])) {
								validationId = pair[1];
							}
						}
					}
				}
				if (appId == null) {
					showError("001");
					return;
				}

				if (validationId == null) {
					showError("001");
					return;
				}
			}
			// Built from the IMSI and the validation id. url and param are appended only if the
			// result stays under 255 characters; in that case their fields are cleared because the
			// values now travel inside this string.
			validationParams = "imsi=" + imsi + "&validationid=" + validationId;
			if (url != null && param != null) {
				String tempParams = validationParams + "&url=" + url + "&param=" + param;
				if (tempParams.length() < 255) {
					validationParams = tempParams;
					url = null;
					param = null;
				}
			}
		} else {
        	// Error 001 also covers a start with no data URI at all.
        	showError("001");
            return;
        }

        // ベースの初期化処理
        billingHelper = new BillingHelper(this);
        billingHelper.enableDebugLogging(false);

        // 購入情報連携サーバーへアクセス
        infoTask = new PurchaseInfoTask(this, validationId);
        // The task runs in the background, and its result arrives in PurchaseInfoTask.onResult on
        // the UI thread.
        infoTask.execute(new Void[0]);
    	validationId = null;        
        
        // The task's result is delivered on this same UI thread after onCreate returns, so the
        // state changes in PurchaseInfoTask.onResult always come after this one.
        setState(PENDING_STATE_START);
    }
    
    /** 
     * バックボタン入力を無視する
     * @param ev キーイベント
     */
	public boolean dispatchKeyEvent(KeyEvent ev) {
	    boolean isCancelEvent = false;
	    
	    // Only the key-down of Back is consumed. Its key-up and all other keys go to the default
	    // handling.
	    if (ev.getAction() == KeyEvent.ACTION_DOWN) {
	        switch (ev.getKeyCode()) {
	            case KeyEvent.KEYCODE_BACK:
	                isCancelEvent = true;
	        }
	    }
	    return isCancelEvent ? true : super.dispatchKeyEvent(ev);
	}

	/** 破棄 */
	protected void onDestroy() {
		// Disposing of and clearing the helper makes later billing callbacks return early through
		// their null checks.
		super.onDestroy();
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
        url = null;
        param = null;
	}

	/**
	 * 結果を受信する
	 * @param requestCode リクエストコード
	 * @param resultCode リザルトコード
	 * @param data このリクエストに対して返された結果
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first chance at the result. Results it does not handle, or any
        // result once the helper is gone, go to the default implementation.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
	/**
	 * 外部ブラウザでURLを開く
	 * @param url 開くURL
	 */
	final public void openUrl(String url) {
		if (url == null || url.length() <= 0)
			return;
		Uri uri = Uri.parse(url);
		Intent urlIntent = new Intent();
		urlIntent.setAction("android.intent.action.VIEW");
		urlIntent.setData(uri);
		urlIntent.setFlags(0x10000000); // FLAG_ACTIVITY_NEW_TASK
		startActivity(urlIntent);
	}
    
    /**
     * エラーメッセージの表示
     * @param message エラーメッセージ
     */
	final void showComplaint(String message) {
		Log.d("PurchaseMain", "Complain " + message);
		// Unlike showAlert, this dialog's OK button has no listener and does not finish the
		// activity, so callers call finish themselves where needed.
		String text = "Error: " + message;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(text);
		alertDialog.setNeutralButton("OK", null);
		AlertDialog alert = alertDialog.create();
		alert.show();
	}

    /** 連携対象の購入情報 */
    Purchase purchase;
    
    /**
     * 購入後の内部処理
     */
	void startCompletion(){
        // Requires purchase to be set, as InventoryQueryListener and PurchaseResultListener both
        // do just before calling this.
        String purchaseData = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        String pappId = purchase.getSku();
      
		String tempUrl = null;
		String tempParam = null;
		String ample = null;
		// The developer payload is read with the same key=value layout as validationParams. The -1
		// limit keeps trailing empty entries, which are then skipped because they do not form two
		// parts.
		String devStr = purchase.getDeveloperPayload();
		if (devStr != null) {
	        String[] keyvalues = devStr != null ? devStr.split("&", -1) : null;
	        if (keyvalues != null) {
	            for (String kv : keyvalues) {
	            	String[] pair = kv.split("=");
	            	if (pair.length != 2) {
	            		continue;
	            	}
	            	if ("url".equals(pair[0])) {
	            		tempUrl = pair[1];
	            	}
	            	if ("param".equals(pair[0])) {
	            		tempParam = pair[1];
					}
	            	// The payload's validationid becomes the completion request's validationid.
	            	if ("validationid".equals(pair[0])) {
	            		ample = pair[1];
	            	}
	            }
	        }
        }
		// 16進数の商品IDを元の文字列に戻す
		String decordProductId = null;
		// Reverses the hex product id two digits at a time: "6162" gives bytes 0x61 and 0x62, read
		// as a string in the platform default charset. The SKU must have an even number of hex
		// digits, otherwise the last substring runs past the end and throws.
		if (pappId != null) {
			ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
			int index = 0;
			while (index < pappId.length()) {
				String hex = pappId.substring(index, index+=2);
				int c = Integer.parseInt(hex, 16);
				bufferStream.write(c);
			}
			decordProductId = bufferStream.toString();
		}
		
		// The decoded product id becomes defaultAppId, which the request uses only when no appid
		// was set at launch.
		completeTask = new PurchaseCompleteTask(this, purchaseData, signature,
				tempUrl, tempParam, decordProductId, ample);
		completeTask.execute(new Void[0]);
	}
	
	/**
	 * 確認ダイアログの表示
	 */
	void showConfirmDialog() {
		// Builds a non-cancelable dialog in which yes finishes the activity and no opens a support
		// mail and then finishes.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(ErrorResources.confirmTitle);
		dialog.setMessage(ErrorResources.confirmMessage);
		dialog.setCancelable(false);
		// 「はい」ボタン
		dialog.setPositiveButton(ErrorResources.buttonPositive, new ExitOnPositiveListener(this));
		// 「いいえ」ボタン
		dialog.setNegativeButton(ErrorResources.buttonNegative, new ContactSupportListener(this));
		AlertDialog alert = dialog.create();
		alert.show();
	}

	/**
	 * トーストメッセージを表示
	 * @param message メッセージID
	 */
	void showToast(int message) {
		// Shows a long toast for a string resource id, such as the owned or purchased message
		// chosen before consumption.
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
	}

    /** 購入情報取得完了時のリスナー */
    final OnInventoryListener inventoryListener = new InventoryQueryListener(this);
    
	/** 購入リクエスト完了時のリスナー */
    final OnPurchaseResultListener purchaseListener = new PurchaseResultListener(this);

    /** 消費リクエスト完了時のリスナー */
    final PurchaseListener consumeListener = new ConsumeResultListener(this);
}
