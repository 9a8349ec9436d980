/*
 * Loads one image on a pool thread and caches a soft reference to it under its URL, even when the
 * load returned null. It then posts the result to the handler with what 0.
 */
package com.elritia.sctv.cache;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;

final class ImageLoadTask implements Runnable {
	
	ImageLoadTask(ImageLoader outer, String url, Handler handler) {
		super();
		owner = outer;
		this.url = url;
		this.handler = handler;
	}
	private final String url;
	private final Handler handler;
	final ImageLoader owner;
	@Override
	public void run() {
		Bitmap b = owner.loadBitmap(url);
		owner.cache.put(url, new SoftReference(b));
		handler.sendMessage(handler.obtainMessage(0, b));
	}
}
