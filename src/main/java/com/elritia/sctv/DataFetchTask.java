/*
 * Refreshes three cached feeds from the server in the background: the announcement, the banners
 * and the home channel data, each saved through AppUtils. It then starts BannerLoadTask,
 * AdLoadTask and HomeDataLoadTask, which rebuild the screen from those caches. onPreExecute
 * empties topItems and sections first because both load tasks only append to them.
 */
package com.elritia.sctv;

import android.os.AsyncTask;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.util.AppUtils;

final class DataFetchTask extends AsyncTask<Void, Void, Void> {
	DataFetchTask(Home2Activity activity) {
		this.activity = activity;
	}

	final Home2Activity activity;

	protected final Void doInBackground(Void[] params) {
		// The fetches run one after another, and each result is passed to its save method whatever
		// it contains.
		String content = ServerApi
				.fetchContent("http://203.0.113.10/tv/api/sy/adad/ad.json");
	     AppUtils.saveAd(activity, content);
		content = ServerApi.fetchContent("http://203.0.113.10/tv/api/sy/zt/zt1.json");
		AppUtils.saveBanners(activity, content);
		content = ServerApi.fetchContent("http://203.0.113.10/tv/api/db.json");
		AppUtils.saveHomeDb(activity, content);
		return null;
	}

	protected final void onPostExecute(Void result) {
		(new BannerLoadTask(this.activity)).execute(new Void[0]);
		(new AdLoadTask(this.activity)).execute(new Object[0]);
		(new HomeDataLoadTask(this.activity)).execute(new Object[0]);
		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		this.activity.topItems.clear();
		this.activity.sections.clear();
		super.onPreExecute();
	}
}
