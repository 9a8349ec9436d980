/*
 * Pauses banner auto-scrolling while a finger is down by cancelling the activity's timer, and
 * restarts it through startAutoScroll on release.
 */
package com.elritia.sctv;

import android.view.MotionEvent;
import android.view.View;

final class HomeTouchListener implements View.OnTouchListener {
	HomeTouchListener(Home2Activity activity) {
		this.activity = activity;
	}

	final Home2Activity activity;

	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (this.activity.timer != null)
				this.activity.timer.cancel();
			break;

		case MotionEvent.ACTION_UP:
			this.activity.startAutoScroll();
			break;
		}
		// Returning false leaves the event unconsumed, so the gallery still handles the swipe
		// itself.
		return false;
	}
}
