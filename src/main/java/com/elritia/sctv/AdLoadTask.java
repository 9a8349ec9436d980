/*
 * Reads the stored announcement entry from the "sctv_info" preferences on a background thread. On
 * the UI thread it shows the entry's name in the activity's adView and keeps its contentURL in
 * noticeUrl, which NoticeClickListener opens. It reads only local preferences, so DataFetchTask or
 * LaunchTask must have saved the "ad" value first.
 */
package com.elritia.sctv;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.elritia.sctv.model.KeyValue;
import com.elritia.sctv.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AdLoadTask extends AsyncTask<Object, Object, KeyValue> {
	AdLoadTask(Home2Activity activity) {
		this.activity = activity;
	}

	final Home2Activity activity;

	protected final KeyValue doInBackground(Object[] params) {
		// Stays null only when the stored text fails to parse; a missing entry yields an empty
		// KeyValue instead.
		KeyValue result = null;

		try {
			KeyValue ad = new KeyValue();
			String json = this.activity.getSharedPreferences("sctv_info", Context.MODE_PRIVATE)
					.getString("ad", null);
			if (AppUtils.isValid(json)) {
				JSONObject object = new JSONObject(json);
				ad.setKey(object.getString("name"));
				ad.setValue(object.getString("contentURL"));
			}

			result = ad;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	protected final void onPostExecute(KeyValue result) {
		// A null result, or a KeyValue whose key fails AppUtils.isValid, leaves adView and
		// noticeUrl untouched, so any earlier announcement stays in place.
		if (result != null && AppUtils.isValid(result.getKey())) {
			this.activity.adView.setVisibility(View.VISIBLE);
			this.activity.adView.setFocusable(true);
			this.activity.adView.setFocusableInTouchMode(true);
			this.activity.adView.requestFocus();
			this.activity.adView.requestFocusFromTouch();
			this.activity.adView.setText(result.getKey());
			this.activity.noticeUrl = result.getValue();
		}

		super.onPostExecute(result);
	}
}
