/*
 * Holds the views of one app-list row so that AppListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.galsanix.settings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolderデータ保持用クラス
 */
final class AppViewHolder {
	final AppListAdapter adapter;
	ImageView icon;
	TextView label;
	ImageButton favoriteButton;
	// 起動できることを表す。
	View indicator;
	TextView usageText;
	TextView dateText;
	AppViewHolder(AppListAdapter _adapter) {
		adapter = _adapter;
	}
}
