/*
 * Shows the init layout, initializes Vitamio off the UI thread and, on success, posts message 0 to
 * the activity's handler to continue to the next screen. On failure nothing further happens, and
 * the init screen stays up.
 */
package com.elritia.sctv;

import android.os.AsyncTask;

import io.vov.vitamio.Vitamio;

final class VitamioInitTask extends AsyncTask<Object, Integer, Boolean> {
	VitamioInitTask(InitActivity activity) {
		this.activity = activity;
	}

	final InitActivity activity;

	protected final Boolean doInBackground(Object[] params) {
		return Boolean.valueOf(Vitamio.initialize(this.activity));
	}

	protected final void onPostExecute(Boolean result) {
		if (result.booleanValue()) {
			this.activity.handler.sendEmptyMessage(0);
		}

	}

	protected final void onPreExecute() {
		this.activity.setContentView(R.layout.init_activity);
	}
}
