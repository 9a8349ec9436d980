/*
 * Holds one process-wide static VIP flag, false until set elsewhere.
 */
package com.elritia.sctv;

import android.app.Application;

public class SCTVApplication extends Application {
	public static boolean vipActive = false;
}
