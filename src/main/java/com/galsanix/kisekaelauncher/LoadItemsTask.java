/*
 * Loads the theme list off the UI thread behind a spinner that can't be cancelled, then installs
 * the list in the activity's gallery. Before listing, doInBackground rechecks each theme folder
 * whose license has expired and sets activity.pauseLock while each check runs. onPostExecute
 * builds the adapter from activity.items, restores the earlier selection by theme id, clears the
 * activity's list field and shows the welcome and notice dialogs. onPostExecute and onCancelled
 * both dismiss the spinner and call SelectorActivity.clearLoadTask.
 */
package com.galsanix.kisekaelauncher;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.CheckBox;

import com.galsanix.drm.FileUtil;
import com.galsanix.drm.ThemeInfo;
import com.galsanix.downloader.LicenseChecker;
import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.settings.KisekaePreference;
import com.galsanix.util.KeyFilterAlertBuilder;
import com.galsanix.util.KeyFilterProgressDialog;
import com.galsanix.util.Logger2;

import java.io.File;

final class LoadItemsTask extends AsyncTask<Object, Void, Object> {

	final SelectorActivity activity;
	/**
	 * Set from ThemeInfo.takeDrmBlocked in the background step and read only in onPostExecute,
	 * which runs after it.
	 */
	private boolean isFirstLoad = false;


	LoadItemsTask(SelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// loadDisabled stays false for the whole load and turns true once onPostExecute has set
		// the adapter.
		this.activity.loadDisabled = false;

		String msg = this.activity.getResources().getString(StringIds2.loadingThemes);
		this.activity.progressDialog = new KeyFilterProgressDialog(this.activity);
		this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.activity.progressDialog.setMessage(msg);
		this.activity.progressDialog.setCancelable(false);
		this.activity.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		//check licenses.
		File dir = new File(FileUtil.sdCardPath + "GalsanixKisekae/");
		// listFiles returns null when the folder is missing or unreadable, and then the license
		// pass is skipped.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files){
				if (file.isDirectory()){
					final String cid = file.getName();
					LicenseChecker loader = new LicenseChecker(
							this.activity.getApplicationContext(),
							cid);
					// Only folders whose name yields a target package and whose expire time is
					// already past are rechecked; the folder name serves as the content id.
					if (loader.getTargetPackage(cid) != null
							&& loader.getExpireTime() < System.currentTimeMillis()) {

						// pauseLock holds TRUE while checkLicense runs for one theme, and FALSE
						// again afterwards.
						synchronized(this.activity.pauseLock){
							this.activity.pauseLock = Boolean.TRUE;
						}

						loader.checkLicense();

						synchronized(this.activity.pauseLock){
							this.activity.pauseLock = Boolean.FALSE;
						}
					}
				}
			}
		}
		// The list is left on the activity for onPostExecute; the download manager's validateId
		// result is passed to the listing.
		this.activity.items = ThemeInfo.listThemes(this.activity.getApplicationContext(),
				this.activity.downloadManager.validateId());
		isFirstLoad = ThemeInfo.takeDrmBlocked();

		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		if(this.activity.progressDialog!=null && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// The task reference is cleared even when the load is cancelled.
		SelectorActivity.clearLoadTask(this.activity);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// The null placeholder at index 0 becomes the top entry that the adapter and click
		// listeners treat specially; the loop below skips it.
		if(this.activity.enabledFlag) {
			this.activity.items.add(0, null);
		}
		SelectorItemAdapter adapter = new SelectorItemAdapter(
				this.activity, this.activity, LayoutIds.selectorItem, this.activity.items);
		this.activity.gallery.setAdapter(adapter);
		this.activity.loadDisabled = true;

		this.activity.gallery.invalidate();

		Logger2.debug("SelectorActivity", "selected name="+this.activity.selectedName);
		// 元々選択していたアイテムが残っている場合は選択
		if (this.activity.selectedName != null) {
			for (ThemeInfo item : this.activity.items) {
				if (item == null) {
					continue;
				}

				if (this.activity.selectedName.equals(item.getThemeId())) {
					int setPosition = this.activity.items.indexOf(item);
					// Example: with enabledFlag, a saved theme found at index 1, just after the
					// placeholder, selects position 0, the top entry, not 1.
					if(this.activity.enabledFlag && setPosition==1) {
						this.activity.gallery.setSelection(0);
					} else if(setPosition>=0){
						this.activity.gallery.setSelection(this.activity.items.indexOf(item));
					}
					break;
				}
			}
		}

		// Only the activity's field is cleared; the adapter was already built from this list.
		this.activity.items = null;

		if(this.activity.progressDialog!=null && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		SelectorActivity.clearLoadTask(this.activity);

		if(this.activity.fromWelcome) {
			KeyFilterAlertBuilder builder = new KeyFilterAlertBuilder(this.activity);
			builder.setMessage(StringIds2.welcomeMessage).setPositiveButton(StringIds2.welcomeOk,null).show();
		}

		// The notice appears only when the listing reported a DRM block and the preference isn't
		// set; ticking the box takes effect when OK is pressed.
		if(isFirstLoad && !KisekaePreference.isDontShowMe(this.activity)) {
			final CheckBox checkbox = new CheckBox(this.activity);
			checkbox.setText(StringIds2.dontShowAgain);
			KeyFilterAlertBuilder builder = new KeyFilterAlertBuilder(this.activity);
			builder.setIcon(DialogResourceIds.noticeIcon)
					.setTitle(StringIds2.noticeTitle)
					.setMessage(StringIds2.noticeMessage)
					.setView(checkbox)
					.setPositiveButton(StringIds2.noticeOk, new DontShowAgainListener(this,checkbox))
					.show();
		}
	}

}
