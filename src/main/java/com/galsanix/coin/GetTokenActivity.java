/*
 * Handles a gettoken data URI. It reads cpid and url from the query and, with the device id,
 * starts a TokenTask behind a cancellable progress dialog. If the host differs or any of the three
 * values is null or empty, the activity finishes at once. The dialog is dropped in onPause and
 * rebuilt in onResume from the task's cancelled flag. The listeners and the task read and reset
 * progressDialog and tokenTask directly.
 */
package com.galsanix.coin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galsanix.drm.DeviceIdentifier;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.util.KeyFilterProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * トークンを取得し、指定されたURLへ遷移する
  */
public class GetTokenActivity extends Activity {
	   /* IMSI */ String imsi = null;
	   /* CPID */ String cpId = null;
	   /* URL  */ String url  = null;

	   TokenTask      tokenTask      = null; // トークン取得用
	   ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 imsi = DeviceIdentifier.getInstance().getCurrentId();

		Intent intent = getIntent();
		boolean isError = true;
		if (null != intent)
		{
			Uri param = intent.getData();
			if (null != param) {
				if ("gettoken".equals(param.getHost())) {
					try {
						String query = param.getEncodedQuery();
						if(null != query) {
							String[] paramItems = query.split("&");
							for(String param1 : paramItems) {
								String[] itemkeyvalue = param1.split("=");
								// Pairs that do not split into exactly two parts are skipped, for
								// example a bare name or a value that itself contains '='.
								if( itemkeyvalue.length != 2 ) { continue; }
		
								if("cpid".equals(itemkeyvalue[0])) {
									cpId = itemkeyvalue[1];
								} else if("url".equals(itemkeyvalue[0])) {
									// Only url is percent-decoded as UTF-8, so url=a%2Fb gives
									// a/b; cpid is kept exactly as sent.
									url  = URLDecoder.decode(itemkeyvalue[1], "UTF-8");
								}
						     }
						}
					} catch( UnsupportedEncodingException e ) {
						e.printStackTrace();
					}
					if(null != imsi && imsi.length() > 0 && null != cpId && cpId.length() > 0 && null != url && url.length() > 0) {
						tokenTask = new TokenTask(this);
						tokenTask.execute();
						isError = false;
					}
				}
			}
		}
		if(isError) { finish(); }
	}

	@Override protected void onResume() {
		super.onResume();
		// ダイアログの復帰処理
		if(null != tokenTask) {
			// onResume also runs right after onCreate, so this is where the first progress dialog
			// appears.
			if(tokenTask.cancelled) { showMessageDialog(StringIds2.cancelledMessage, false); }
			else                    { showMessageDialog(StringIds2.progressMessage, true ); }
		}
	}

	@Override protected void onPause() {
		super.onPause();
		if(null != progressDialog && progressDialog.isShowing()) { 
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	final void showMessageDialog(final int resId, final boolean requestCancelable) {
		progressDialog = new KeyFilterProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(StringIds2.dialogTitle);
		progressDialog.setMessage(getString(resId));
		// Only the progress dialog gets the cancel button and cancel listener. The cancelled
		// message cannot be closed by the user and stays until onPause or the task's onPostExecute
		// dismisses it.
		progressDialog.setCancelable(requestCancelable);
		if (requestCancelable) {
			progressDialog.setButton(
				DialogInterface.BUTTON_NEUTRAL,
				getString(StringIds2.cancelLabel),
				new CancelClickListener(this));
			progressDialog.setOnCancelListener(new DismissCancelListener(this));
		}
		progressDialog.show();
	}

}
