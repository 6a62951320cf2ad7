/*
 * Builds each row of the installed-app list from an AppInfo: icon, label, a favourite toggle
 * mirroring the app's grid visibility, its launch count from PersistentCounters, and its APK
 * modified date. Row views are reused through an AppViewHolder stored as the view tag, so
 * findViewById runs only when a row is first inflated. The favourite button gets a new
 * FavoriteToggleListener on each bind because a reused row may show a different app.
 */
package com.galsanix.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaelauncher.PersistentCounters;
import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;

import java.util.Date;
import java.util.List;

/*
 * アプリケーションリスト用。
 */
public final class AppListAdapter extends ArrayAdapter<AppInfo> {
	final ApplicationList applicationList;
	private LayoutInflater inflater;

	/**
	 * コンストラクタ。
	 * @param applist
	 *            アプリケーションリストクラスのインスタンス
	 * @param context
	 *            コンテクストのインスタンス
	 * @param view
	 *            レイアウトのリソースID
	 * @param items
	 *            アイテムのリスト
	 */
	public AppListAdapter(
			ApplicationList applist, Context context, int view,
			List<AppInfo> items)
	{
		super(context, view, items);
		applicationList = applist;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * ビューを取得。
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		AppViewHolder holder;

		// A non-null convertView is a recycled row that already carries a holder in its tag; only
		// new rows are inflated and looked up.
		if (convertView == null) {
			// レイアウト生成
			view = inflater.inflate(LayoutIds.application_list_item, null);
			// ViewHolder操作
			holder = new AppViewHolder(this);
			holder.icon = (ImageView) view.findViewById(ViewIds.app_icon);
			holder.label = (TextView) view.findViewById(ViewIds.app_label);
			holder.favoriteButton = (ImageButton) 
					view.findViewById(ViewIds.favorite_button);
			holder.indicator = view.findViewById(ViewIds.launch_indicator);
			holder.usageText = (TextView) view.findViewById(ViewIds.usage_text);
			holder.dateText = (TextView) view.findViewById(ViewIds.date_text);
			view.setTag(holder);
		} else {
			view = convertView;
		}

		AppInfo info = getItem(position);

		// holder使用。
		holder = (AppViewHolder) view.getTag();
		holder.icon.setImageDrawable(info.getIcon());
		holder.label.setText(info.getLabel());
		// Keeping the button unfocusable lets the list row itself still receive item clicks.
		holder.favoriteButton.setFocusable(false);

		setFavoriteIcon(holder.favoriteButton, info.isEnabled());
		holder.favoriteButton.setOnClickListener(new FavoriteToggleListener(
				this, info, holder));
		
		// 利用回数。
		Context c = applicationList.getApplicationContext();
		String usage = c.getResources().getString(StringIds2.usage_count_prefix);
		PersistentCounters counters = PersistentCounters.getInstance();
		if (counters != null) {
			// Counts are keyed by activity class name; without a counter instance the text ends in
			// UNKNOWN.
			usage += Integer.toString(counters.getCount(info.activityName));
		} else {
			usage += "UNKNOWN";
		}
		holder.usageText.setText(usage);
		// 更新日時。
		String date = c.getResources().getString(StringIds2.updated_date_prefix);
		// lastModified is 0 when the APK file was missing, which displays as the epoch date.
		Date d = new Date(info.lastModified);
		holder.dateText.setText(date + d.toLocaleString());


		if (LauncherConfig.isEnabled()) {
			holder.indicator.setVisibility(View.VISIBLE);
		}

		return view;
	}

	// お気に入りアイコンを設定。
	static void setFavoriteIcon(ImageButton button, boolean enabled) {
		if (enabled) {
			button.setImageResource(DialogResourceIds.favorite_on);
		} else {
			button.setImageResource(DialogResourceIds.favorite_off);
		}
	}

}
