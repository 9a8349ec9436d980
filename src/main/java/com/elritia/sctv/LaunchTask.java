/*
 * Runs the splash screen's start-up work. onPreExecute records screen metrics and opens the shared
 * FavoriteStore. doInBackground starts Vitamio setup on a separate thread and, only with a network
 * connection, creates the image cache directory and downloads and saves the announcement, banner
 * and home feeds. A true result opens MainActivity and closes the launcher; false shows a toast
 * and leaves the launcher open.
 */
package com.elritia.sctv;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.cache.FavoriteStore;
import com.elritia.sctv.util.AppRestarter;
import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.util.ScreenMetrics;
import com.elritia.sctv.util.StorageUtils;

import java.io.File;

final class LaunchTask extends
		AsyncTask<Object, Object, Boolean> {
	final LauncherActivity activity;

	LaunchTask(LauncherActivity activity) {
		super();
		this.activity = activity;
	}

	protected final Boolean doInBackground(Object[] params) {
		(new Thread(new VitamioInitRunnable(this))).start();
		boolean connected = false;
		if (AppUtils.isNetworkConnected(this.activity)) {
			File cacheDir = new File(StorageUtils.getExternalStoragePath()
					+ "/SCTV/cache_image/");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			String content = ServerApi
					.fetchContent("http://203.0.113.10/tv/api/sy/adad/ad.json");
			AppUtils.saveAd(this.activity, content);
			content = ServerApi
					.fetchContent("http://203.0.113.10/tv/api/sy/zt/zt1.json");
			AppUtils.saveBanners(this.activity, content);
			content = ServerApi.fetchContent("http://203.0.113.10/tv/api/db.json");
			AppUtils.saveHomeDb(this.activity, content);
			// connected reports only that the network was up; failed or empty downloads still
			// count as success.
			connected = true;
		}

		return Boolean.valueOf(connected);
	}

	protected final void onPostExecute(Boolean result) {
		if (result.booleanValue()) {
			Intent intent = new Intent(this.activity, MainActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		} else {
			Toast.makeText(this.activity, "你的网络好像不太好耶~~~", Toast.LENGTH_SHORT)
					.show();
		}

		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		ScreenMetrics.initMetrics(this.activity);
		// The store is opened on the UI thread before any background work and kept in a static
		// field of AppRestarter.
		AppRestarter.favoriteStore = FavoriteStore.getInstance(this.activity);
		AppRestarter.favoriteStore.open();
		super.onPreExecute();
	}
}
