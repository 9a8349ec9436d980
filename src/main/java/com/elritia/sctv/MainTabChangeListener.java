/*
 * Tab change listener for MainActivity whose callback does nothing, so switching tabs triggers no
 * extra work here.
 */
package com.elritia.sctv;

import android.widget.TabHost;

final class MainTabChangeListener implements
		TabHost.OnTabChangeListener {
	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public final void onTabChanged(String tabId) {

	}
}
