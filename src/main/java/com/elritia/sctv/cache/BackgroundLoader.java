/*
 * Sets a view's background from a remote image by trying the memory cache, then the disk cache.
 * Otherwise it shows the default drawable while a new thread downloads the image and posts it
 * through a BackgroundHandler.
 */
package com.elritia.sctv.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.elritia.sctv.R;

public final class BackgroundLoader {
	public final void loadBackground(View v, Context c, String remote) {
		Bitmap bitmap = ImageCache.getInstance().getFromMemory(remote);

		if (bitmap != null) {
			v.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			bitmap = ImageCache.getInstance().loadFromDisk(remote);
			if (bitmap != null) {
				v.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				v.setBackgroundDrawable(c.getResources().getDrawable(
						R.drawable.ad_default));
				BackgroundHandler handler = new BackgroundHandler(this, v, c);
				new Thread(new ImageDownloadTask(this, remote, c,
						handler)).start();
			}
		}
	}
}
