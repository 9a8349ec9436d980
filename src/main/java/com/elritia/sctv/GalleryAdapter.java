/*
 * Feeds the home banner Gallery an effectively endless sequence of image views. It reports
 * Integer.MAX_VALUE items and maps each position onto topItems with a modulo, so scrolling wraps
 * around. Images load through the BackgroundLoader it creates on the activity, and each view's
 * holder is kept in the view's tag so recycled views can be reused.
 */
package com.elritia.sctv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.elritia.sctv.cache.BackgroundLoader;
import com.elritia.sctv.model.Article;
import com.elritia.sctv.util.ScreenMetrics;

public final class GalleryAdapter extends BaseAdapter {
	public GalleryAdapter(Home2Activity activity) {
		this.activity = activity;
		this.activity.bannerLoader = new BackgroundLoader();
	}

	final Home2Activity activity;

	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		GalleryHolder holder = null;
		View view;
		if (convertView == null) {
			holder = new GalleryHolder(this);
			view = new ImageView(this.activity);
			holder.image = (ImageView) view;
			view.setTag(holder);
		} else {
			holder = (GalleryHolder) convertView.getTag();
			view = convertView;
		}

		// With no items no image load is started; otherwise the item is position modulo size, e.g.
		// position 1073741825 with 3 items selects item 2.
		if (this.activity.topItems.size() != 0) {
			Article article = (Article) this.activity.topItems
					.get(position % this.activity.topItems.size());

			this.activity.bannerLoader.loadBackground(holder.image,
					this.activity, article.getPictureUrl());
			
		}

		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		// Every banner is screen-wide with a 600:280 aspect; a 1080-pixel-wide screen gives 1080 *
		// 280 / 600 = 504 pixels high.
		holder.image.setLayoutParams(new Gallery.LayoutParams(ScreenMetrics
				.getScreenWidth(), ScreenMetrics.getScreenWidth() * 280 / 600));

		return view;
	}
}
