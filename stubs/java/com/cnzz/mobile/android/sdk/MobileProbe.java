/*
 * Stand-in for the CNZZ mobile analytics SDK (usage statistics). It only keeps the calls the app
 * makes; nothing is sent anywhere.
 */
package com.cnzz.mobile.android.sdk;

import android.content.Context;

public final class MobileProbe {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event, long value) {
	}
}
