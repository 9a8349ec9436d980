/*
 * Wraps Environment: the external storage root path that the SCTV folders are built on, and
 * whether that storage is currently mounted.
 */
package com.elritia.sctv.util;

import android.os.Environment;

public final class StorageUtils {

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
