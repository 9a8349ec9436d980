/*
 * Downloads one image on a worker thread through ImageCache and posts it to the handler with what
 * 0 only when the download succeeds. A failed download sends nothing, so the view keeps the
 * placeholder set before the thread started.
 */
package com.elritia.sctv.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageDownloadTask implements Runnable {

	private final String url;
	private final Context context;
	private final Handler handler;
	final BackgroundLoader owner;

	ImageDownloadTask(BackgroundLoader outer, String url, Context context,
			Handler handler) {
		super();
		owner = outer;
		this.url = url;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Bitmap bitmap = ImageCache.getInstance().downloadBitmap(this.url);
		if (bitmap != null) {
			Message msg = handler.obtainMessage(0, bitmap);
			handler.sendMessage(msg);
		}
	}

}
