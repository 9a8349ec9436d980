/*
 * Hides the refresh button, shows the progress bar and starts a new DataFetchTask for the home
 * screen; nothing here restores the two views.
 */
package com.elritia.sctv;

import android.view.View;

final class HomeRefreshClickListener implements View.OnClickListener {
	HomeRefreshClickListener(Home2Activity activity) {
		this.activity = activity;
	}

	final Home2Activity activity;

	public final void onClick(View view) {
		this.activity.refreshButton.setVisibility(View.GONE);
		this.activity.progressBar.setVisibility(View.VISIBLE);
		(new DataFetchTask(this.activity)).execute(new Void[0]);
	}
}
