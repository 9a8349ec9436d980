/*
 * Rebuilds the home banner carousel from the "zt" JSON cached in preferences. onPreExecute stops
 * the auto-scroll timer and clears the old gallery and dot indicators. doInBackground appends one
 * Article per non-empty array entry to the activity's shared topItems list. onPostExecute sets up
 * the endless GalleryAdapter, positions it, draws one dot per item and restarts auto-scrolling.
 * doInBackground only appends, so topItems must be emptied beforehand, as DataFetchTask's
 * onPreExecute does.
 */
package com.elritia.sctv;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.elritia.sctv.model.Article;
import com.elritia.sctv.util.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class BannerLoadTask extends AsyncTask<Object, Object, Integer> {
	BannerLoadTask(Home2Activity activity) {
		this.activity = activity;
	}

	final Home2Activity activity;

	protected final Integer doInBackground(Object[] params) {
		int count = 0;

		try {
			List topItems = this.activity.topItems;
			String json = this.activity
					.getSharedPreferences("sctv_info", Context.MODE_PRIVATE).getString("zt", null);
			if (AppUtils.isValid(json)) {
				JSONArray items = new JSONArray(json);
				// count is the raw array length, including "{}" entries that are skipped, so it
				// can exceed the number of articles added.
				count = items.length();

				for (int i = 0; i < count; ++i) {
					JSONObject item = items.getJSONObject(i);
					if (!item.toString().equals("{}")) {
						Article article = new Article();
						article.setUuid(item.getString("uuid"));
						article.setTitle(item.getString("type"));
						article.setContentUrl(item.getString("contentURL"));
						article.setIsSaled(item.getString("IsSaled"));
						article.setPictureUrl(item.getString("pictureURL"));
						article.setSubChannel(item.getString("subChannel"));
						topItems.add(article);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure reports zero so onPostExecute skips the setup, even if some
			// articles were already appended to topItems.
			count = 0;
		}

		return Integer.valueOf(count);
	}

	protected final void onPostExecute(Integer result) {

		// Setup and auto-scroll run only when the array had at least two entries; a single entry
		// skips them.
		if (result.intValue() > 1 && this.activity.topItems.size() > 0) {
			// Starts the gallery at a multiple of the item count deep inside the adapter's
			// Integer.MAX_VALUE range, so position % size maps to the first item and there is room
			// to scroll far in both directions; e.g. with 4 items 1073741823 % 4 = 3, giving
			// baseIndex 1073741820, which maps to item 0.
			this.activity.baseIndex = 1073741823 - 1073741823
					% this.activity.topItems.size();
			// The adapter is created once and reused on later reloads; its constructor also
			// creates the activity's bannerLoader.
			if (this.activity.galleryAdapter == null) {
				this.activity.galleryAdapter = new GalleryAdapter(this.activity);
				this.activity.topGallery
						.setAdapter(this.activity.galleryAdapter);
			}

			this.activity.topGallery
					.setSelection(this.activity.baseIndex);

			this.activity.galleryAdapter.notifyDataSetChanged();
			this.activity.dots = new ImageView[this.activity.topItems.size()];

			int i;
			for (i = 0; i < this.activity.topItems.size(); ++i) {
				this.activity.dots[i] = new ImageView(
						this.activity);
				this.activity.dots[i]
						.setBackgroundResource(R.drawable.dot_unselect);
				this.activity.topPointView
						.addView(this.activity.dots[i]);
			}

			// Marks the first dot selected to match baseIndex, which always maps to item 0.
			if (this.activity.topItems.size() > 0) {
				for (i = 0; i < this.activity.topItems.size(); ++i) {
					if (i == 0) {
						this.activity.dots[i]
								.setBackgroundResource(R.drawable.dot_select);
					} else {
						this.activity.dots[i]
								.setBackgroundResource(R.drawable.dot_unselect);
					}
				}
			}

			this.activity.autoScrolling = true;
			this.activity.startAutoScroll();
		}

		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		if (this.activity.timer != null) {
			this.activity.timer.cancel();
		}

		this.activity.clearTopGallery();
		this.activity.topPointView.removeAllViews();
		super.onPreExecute();
	}
}
