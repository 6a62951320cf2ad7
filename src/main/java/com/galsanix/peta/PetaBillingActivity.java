/*
 * Activity launched by a URI whose itemid, payload and redirect query parameters select one of six
 * fixed products and a registration URL. Work proceeds through a chain of callbacks: setup
 * finished, inventory query, purchase flow, server registration on a background thread, then
 * consumption. Each step reads and writes this activity's package-private fields. The redirect URL
 * is kept in default shared preferences for RegisterRunnable. Failed steps and the end of
 * consumption call finish(), directly or through a dialog button, and the back key is swallowed so
 * the flow cannot be left midway.
 */
package com.galsanix.peta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.galsanix.billing.BillingHelper;
import com.galsanix.billing.OnInventoryListener;
import com.galsanix.billing.OnPurchaseResultListener;
import com.galsanix.billing.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class PetaBillingActivity extends Activity {
	static final String TAG = "PETABILLING======>";

	/**
	 * Only these product ids are accepted from the URI or checked for leftover owned purchases;
	 * their order sets which owned one is consumed first.
	 */
	static final String[] SKUS = {
		"pt_jewel_1_v1",
		"pt_jewel_2_v1",
		"pt_jewel_3_v1",
		"pt_jewel_4_v1",
		"pt_jewel_5_v1",
		"pt_jewel_6_v1"
	};

	/**
	 * Null before setup and after onDestroy; every listener checks it to drop callbacks that
	 * arrive after disposal.
	 */
	BillingHelper	billingHelper;
	String			requestedSku;
	String			requestedPayload;
	/**
	 * String resource id for the toast shown after consumption: the purchase message or the
	 * leftover-consume message, set before consumeThread starts.
	 */
	int				pendingItemId;
	/**
	 * The purchase being registered and consumed. The inventory or purchase listener writes it
	 * just before consumeThread starts; the register runnable, result runnable and e-mail listener
	 * read it.
	 */
	Purchase		pendingPurchase;

	// Listener that's called when we finish querying the items and subscriptions we own
	final OnInventoryListener inventoryListener = new InventoryListener(this);

	// Callback for when a purchase is finished
	final OnPurchaseResultListener purchaseListener = new PurchaseListener(this);

	// Called when consumption is complete
	final com.galsanix.billing.PurchaseListener consumeListener = new ConsumeListener(this);

	/**
	 * Created once with the activity and started to run RegisterRunnable off the UI thread,
	 * because registerWithServer blocks on HTTP; a Thread can start only once, so each activity
	 * instance registers at most one purchase.
	 */
	Thread consumeThread = new Thread(new RegisterRunnable(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// All three inputs are query parameters of the launching URI, for example
		// itemid=pt_jewel_1_v1&payload=x&redirect=<url>.
		Uri uri = intent.getData();
		requestedSku = uri.getQueryParameter("itemid");
		requestedPayload = uri.getQueryParameter("payload");
		String register_url = uri.getQueryParameter("redirect");
		Log.d(TAG, "requestedSku     = " + requestedSku);
		Log.d(TAG, "requestedPayload = " + requestedPayload);
		Log.d(TAG, "register url     = " + register_url);

		// A missing or empty parameter ends the activity before any preference write or billing
		// work.
		if(TextUtils.isEmpty(requestedSku) || TextUtils.isEmpty(requestedPayload) || TextUtils.isEmpty(register_url)) {
			Log.d(TAG, "Bad Parameters.");
			finish();
			return;
		}

		// サーバーへのupdateを行うため、URLを記録
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// commit() writes synchronously, so the URL is stored before setup starts;
		// RegisterRunnable reads it from preferences, not from this activity.
		prefs.edit().putString("pref_register_url", register_url).commit();

		boolean valid = false;
		// Exact, case-sensitive match against SKUS; for example "pt_jewel_7_v1" matches nothing
		// and the activity finishes.
		for(String sku : SKUS) {
			if(sku.equals(requestedSku)) {
				valid = true;
				break;
			}
		}
		if(!valid) {
			Log.d(TAG, "Illegal itemid." + requestedSku);
			finish();
			return;
		}

		Log.d(TAG, "Creating IAB helper.");
		billingHelper = new BillingHelper(this);
		billingHelper.enableDebugLogging(true);

		Log.d(TAG, "Starting setup.");
		// Setup completes asynchronously; SetupFinishedListener continues the chain by querying
		// inventory.
		billingHelper.startSetup(new SetupFinishedListener(this));
		// IABUtilのsetup完了後にinventory listernerが呼ばれ、その後purchaseが開始される。
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "Destroying helper.");
		if(billingHelper != null) {
			// Setting the field to null after dispose is what makes late callbacks return early.
			billingHelper.dispose();
			billingHelper = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Purchase flow results come back here; the helper gets first claim, and anything it does
		// not handle goes to the default handling.
		if((billingHelper != null)
			&& billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
			// Back is consumed on key-down so the user stays until a callback or dialog finishes
			// the activity; key-up events and other keys pass through.
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * サーバーに purchase authorization を投げる。
	 */
	static boolean registerWithServer(String registerUrl, String signedData, String signature) {
		// Turns HTTP client wire and header logging to the most verbose levels through
		// java.util.logging and commons-logging system properties, which apply process-wide.
		Logger.getLogger("org.apache.http.wire").setLevel(Level.FINEST);
		Logger.getLogger("org.apache.http.headers").setLevel(Level.FINEST);

		System.setProperty("org.apache.commons.logging.Log",
			"org.apache.commons.logging.impl.SimpleLog");
		System.setProperty("org.apache.commons.logging.simplelog.showdatetime",
			"true");
		System.setProperty("org.apache.commons.logging.simplelog.log.httpclient.wire",
			"debug");
		System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http",
			"debug");
		System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http.headers",
			"debug");

		HttpParams httpParams = new BasicHttpParams();
	    // Connect and read timeouts are both 60 000 ms.
	    HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
	    HttpConnectionParams.setSoTimeout(httpParams, 60000);
	    HttpClient httpClient = new DefaultHttpClient(httpParams);
	    try {
	    	HttpPost httpPost = new HttpPost(registerUrl);
	    	List<NameValuePair> nvp = new ArrayList<NameValuePair>();
	    	nvp.add(new BasicNameValuePair("signeddata", signedData));
	    	nvp.add(new BasicNameValuePair("signature", signature));
	    	// UTF-8 form body with exactly two fields, signeddata and signature.
	    	httpPost.setEntity(new UrlEncodedFormEntity(nvp, HTTP.UTF_8));

	    	HttpResponse httpResponse = httpClient.execute(httpPost);
	    	int status = httpResponse.getStatusLine().getStatusCode();
	    	// Only status 200 counts as registered; any other status or exception returns false,
	    	// which leads RegisterResultRunnable to show the failure dialog.
	    	if(status == HttpStatus.SC_OK) {
	    		return true;
	    	}
	    }
	    catch(Exception e) {
	    	;
	    }
	    return false;
	}

	/**
	 * エラー内容をログに出し、ダイアログで表示する。
	 */
	void complain(String message) {
		Log.d(TAG, "Complain " + message);
		// The OK button has no listener, so closing the dialog does nothing more; callers call
		// finish() themselves where needed.
		String alertMessage = "Error: " + message;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(alertMessage);
		builder.setNeutralButton("OK", null);
		builder.create().show();
	}
}
