package com.elritia.sctv.cache;

import android.graphics.Bitmap;

import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.util.StorageUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an image to the disk cache on its own thread, downloading it again rather than reusing
 * the caller's bitmap.
 */
final class ImageSaveTask implements Runnable {

	private final String url;

	ImageSaveTask(ImageLoader outer, String url) {
		super();
		this.owner = outer;
		this.url = url;
	}
	final ImageLoader owner;

	@Override
	public void run() {
		Bitmap b = ImageLoader.fetchBitmap(this.url);
		FileOutputStream fos = null;
		try {
			if (b != null) {
				if (owner.scaleEnabled) {
					b = owner.scaleBitmap(b, owner.reqWidth, owner.reqHeight);
				}
				// URLs ending in ".png" are saved as PNG, all others as JPEG; each task keeps its
				// own format, since several save threads run at once.
				Bitmap.CompressFormat format;
				if (this.url.endsWith(".png")) {
					format = Bitmap.CompressFormat.PNG;
				} else {
					format = Bitmap.CompressFormat.JPEG;
				}
				
				fos = new FileOutputStream(StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/" + AppUtils.md5(this.url));
				b.compress(format, 100, fos);
				fos.close();
				// Recycled right after writing, since this bitmap exists only for the save.
				if (b != null && b.isRecycled() == false) {
					b.recycle();
				}
				b = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
