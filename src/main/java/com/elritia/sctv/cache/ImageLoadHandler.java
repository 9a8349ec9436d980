/*
 * Passes msg.obj, null included, to the BitmapCallback on the thread that created this handler.
 */
package com.elritia.sctv.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {
	private final BitmapCallback callback;
	private final String url;

	ImageLoadHandler(ImageLoader outer, BitmapCallback bc, String url) {
		super();
		owner = outer;
		this.callback = bc;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.onBitmapLoaded((Bitmap) msg.obj);
	}

	final ImageLoader owner;
}
