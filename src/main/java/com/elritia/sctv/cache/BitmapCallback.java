/*
 * Receives a loaded bitmap, which may be null when loading failed.
 */
package com.elritia.sctv.cache;

import android.graphics.Bitmap;

public interface BitmapCallback {
	
	public void onBitmapLoaded(Bitmap b);
}
