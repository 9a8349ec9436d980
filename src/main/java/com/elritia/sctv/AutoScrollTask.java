/*
 * Timer callback that posts message 0 to the activity's handler, so the gallery is advanced on the
 * UI thread rather than the timer thread.
 */
package com.elritia.sctv;

import java.util.TimerTask;

final class AutoScrollTask extends TimerTask {
	AutoScrollTask(Home2Activity activity) {
		this.activity = activity;
	}

	final Home2Activity activity;

	public final void run() {
		this.activity.handler.sendEmptyMessage(0);
	}
}
