/*
 * Reload button handler for LiveActivity that shows the progress bar and starts a fresh
 * LiveLoadTask, which clears and refills the three live lists.
 */
package com.elritia.sctv;

import android.view.View;

final class LiveRefreshClickListener implements View.OnClickListener {
	LiveRefreshClickListener(LiveActivity activity) {
		this.activity = activity;
	}

	final LiveActivity activity;

	public final void onClick(View view) {
		this.activity.refreshButton.setVisibility(View.GONE);
		this.activity.progressBar.setVisibility(View.VISIBLE);
		(new LiveLoadTask(this.activity)).execute(new Void[0]);
	}
}
