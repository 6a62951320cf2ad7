/*
 * Activity that shows a list of apps, filled in the background by AppLoadTask, and registers
 * PackageRemovedReceiver for package removals. Tapping an item opens a dialog of actions for that
 * app, and onPreference re-sorts the adapter by label, date or usage. reloadPending ties onResume
 * and onStop together: while it is set, onStop keeps the activity alive, and the next onResume
 * redraws the list and clears it.
 */
package com.galsanix.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galsanix.util.KeyFilterAlertBuilder;
import com.galsanix.util.KeyFilterProgressDialog;
import com.galsanix.util.Logger2;
import com.galsanix.kisekaelauncher.PreferenceListener;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;

import java.text.Collator;

/**
 * 애플리케이션 목록을 보여주는 액티비티.
 */
public class ApplicationList 
	extends Activity
	implements AdapterView.OnItemClickListener, PreferenceListener
{
	ListView listView;
	boolean sortAscending;
	ProgressDialog progressDialog;
	AppLoadTask loadTask;
	boolean reloadPending = false;
	
	static final Collator collator = Collator.getInstance();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger2.info("Kisekae.ApplicationList", "onCreate!");
		
		super.onCreate(savedInstanceState);
		
		// 무조건 정상으로!
		setResult(RESULT_OK);
		
		// 로딩 창 띄우기
		progressDialog = new KeyFilterProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getApplicationContext().getResources().getString(StringIds2.loadingMessage));	
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		
		// 레이아웃 설정
		this.setContentView(LayoutIds.applicationList);

		// 삭제 감지시 리스트 새로고침
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so the filter must declare that scheme or it
		// matches nothing.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
		
		// 리스트 다시 그리기
		ListView listView = (ListView)findViewById(ViewIds.applicationListView);
		listView.setOnItemClickListener(this);
		this.listView = listView;
		// No adapter is set in onCreate, so code that reads listView.getAdapter, as onPreference
		// does, must handle null.
		loadTask = new AppLoadTask(this);
		loadTask.execute(listView);
	}

	@Override
	public void onStart() {
		Logger2.info("Kisekae.ApplicationList", "onStart!");
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// listView is null after onDestroy; the cast assumes the adapter is an AppListAdapter.
		if (reloadPending && listView != null) {
			((AppListAdapter)listView.getAdapter()).notifyDataSetChanged();
		}
		reloadPending = false;
	}

	@Override
    public void onPause() {
		Logger2.info("Kisekae.ApplicationList", "onPause!");
		
		super.onPause();
		
		// 다이얼로그가 뜨고 있다면 꺼준다.
		if (progressDialog != null && progressDialog.isShowing()) {
			// The field is nulled after dismissal, so later code must check it for null.
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onStop() {
		Logger2.info("Kisekae.ApplicationList", "onStop!");
		
		super.onStop();
		
		try {
			// Leaving the screen finishes the activity unless a reload is pending; finish is
			// skipped when already finishing, and any exception is ignored.
			if (!isFinishing() && !reloadPending) {
				finish();
			}
		} catch (Exception e) {
			// NOP.
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		AppListAdapter adapter = (AppListAdapter)listView.getAdapter();
		if (adapter != null) {
			adapter.getCount();
		}

		// 브로드캐스트 수신기 해제
		unregisterReceiver(packageReceiver);

		// close
		listView = null;
	}
	
	// PreferenceListener
	@Override
	public final void onClose() {
		finish();
	}
	
	private final BroadcastReceiver packageReceiver = new PackageRemovedReceiver(this);
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 클릭한 앱 객체
		AppInfo appInfo = (AppInfo)parent.getItemAtPosition(position);
		
		// 다이얼로그
		final SettingsAdapter adapter = new SettingsAdapter(this, appInfo);
		KeyFilterAlertBuilder builder = new KeyFilterAlertBuilder(this);
		
		// The adapter's items are AppInfo objects; the dialog lists SettingsAdapter rows and
		// passes the chosen row to AppActionListener.
		builder.setIcon(appInfo.getIcon());
		builder.setTitle(appInfo.label);
		builder.setAdapter(
			new SettingsAdapter(this, appInfo),
			new AppActionListener(this, adapter, appInfo));
		
		builder.show();
	}
	
	@Override
	public final boolean onPreference(String id, boolean ascending) {
		// Stored before the null check, so the order is remembered even when no adapter is set
		// yet.
		sortAscending = ascending;
		AppListAdapter adapter = (AppListAdapter)listView.getAdapter();
		// With no adapter, the request is reported as handled without sorting.
		if (adapter == null)
			return true;
		
		if ("abc".equals(id)) {
			adapter.sort(new LabelComparator(this));
			adapter.notifyDataSetChanged();
			return true;
		}
		
		if ("date".equals(id)) {
			adapter.sort(new DateComparator(this));
			adapter.notifyDataSetChanged();
			return true;
		}
		
		if ("used".equals(id)) {
			adapter.sort(new UsageComparator(this));
			adapter.notifyDataSetChanged();
			return true;
		}
		
		// An unrecognized id sorts nothing and returns false.
		return false;
	}
}
