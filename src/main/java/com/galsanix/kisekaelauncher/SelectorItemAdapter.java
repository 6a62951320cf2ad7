/*
 * Binds theme entries to gallery item views, drawing each thumbnail into a per-view bitmap through
 * SelectorActivity.drawThumbnail. Views are recycled with an ItemViewHolder tag, so inflating and
 * allocating the bitmap happen once per view. With the activity's enabledFlag set, position 0 is
 * the top entry and shows the placeholder image and a fixed title. Other positions decode and
 * cache the theme thumbnail on its ThemeInfo, and themes that aren't allowed get a shared overlay
 * bitmap drawn in.
 */
package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.drm.ThemeInfo;
import com.galsanix.kisekaetouch.DialogResourceIds;
import com.galsanix.kisekaetouch.LayoutIds;
import com.galsanix.kisekaetouch.StringIds2;
import com.galsanix.kisekaetouch.ViewIds;

import java.util.ArrayList;

public final class SelectorItemAdapter extends ArrayAdapter<ThemeInfo> {

	final SelectorActivity activity;


    public SelectorItemAdapter(SelectorActivity activity, Context context, int resource,
							   ArrayList<ThemeInfo> objects) {
        super(context, resource, objects);
		this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
        if (itemView == null) {
            LayoutInflater vi = (LayoutInflater) this.activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
            itemView = vi.inflate(LayoutIds.selectorItem, null);
			ItemViewHolder holder = new ItemViewHolder(this);
			holder.icon = (ImageView) itemView.findViewById(ViewIds.itemImage);
			holder.title = (TextView) itemView.findViewById(ViewIds.itemTitle);
			holder.subtitle = (TextView) itemView.findViewById(ViewIds.itemSubtitle);

			// This bitmap is sized from the activity's item width and height and reused for
			// whatever item the view later shows, so every bind redraws it.
			holder.thumbnail = Bitmap.createBitmap(this.activity.itemWidth, this.activity.itemHeight, Bitmap.Config.RGB_565);

			// Inflated without a parent, the view gets no layout params from its XML root, so
			// Gallery params are set here: content width and full height.
			itemView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			itemView.setTag(holder);
        }

		ItemViewHolder holder = (ItemViewHolder) itemView.getTag();

		if(this.activity.enabledFlag && position==0) {
			SelectorActivity.drawThumbnail(this.activity, holder.thumbnail, this.activity.placeholderBitmap,
												null);
			holder.icon.setImageBitmap(holder.thumbnail);
			holder.title.setText(StringIds2.topItemTitle);
			holder.subtitle.setText("");
		} else {
			ThemeInfo cd = getItem(position);

			// A null item skips binding entirely.
			if (cd != null) {
				Bitmap bitmap = cd.getThumbnailBitmap();
				// Thumbnail bytes are decoded at most once per ThemeInfo and cached on it; a theme
				// with no bytes passes a null bitmap to drawThumbnail.
				if(bitmap==null){
					byte[] themeIcon = cd.getThumbnail();
					if(themeIcon!=null) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						bitmap = BitmapFactory.decodeByteArray(themeIcon, 0, themeIcon.length, options);
						cd.setThumbnailBitmap(bitmap);
					}
				}

				if(!cd.isAllowed(this.activity.getApplicationContext())) {
					// The overlay is decoded on first need and kept on the activity, where every
					// item that isn't allowed shares it.
					if(this.activity.backgroundBitmap==null) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.RGB_565;

						this.activity.backgroundBitmap =
								BitmapFactory.decodeResource(this.activity.getApplicationContext().getResources(),
								DialogResourceIds.unavailableOverlay,
								options);
					}

					SelectorActivity.drawThumbnail(this.activity, holder.thumbnail, bitmap,
														this.activity.backgroundBitmap);
				} else {
					SelectorActivity.drawThumbnail(this.activity, holder.thumbnail, bitmap,
														null);
				}
				holder.icon.setImageBitmap(holder.thumbnail);

				holder.title.setText(cd.getTitle(this.activity.localeTag));
				holder.title.setGravity(cd.getTitleAlign(this.activity.localeTag));
				// Only the first provider string is shown; when there is none the subtitle is
				// cleared, so a recycled view doesn't keep an old one.
				String[] values = cd.getProvider(this.activity.localeTag);
				if(values!=null) {
					holder.subtitle.setText(values[0]);
				} else {
					holder.subtitle.setText("");
				}
			}

		}

        return itemView;
    }

}
