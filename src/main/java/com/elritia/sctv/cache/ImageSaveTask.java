package com.elritia.sctv.cache;

import android.graphics.Bitmap;

import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.util.StorageUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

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
				// URLs ending in ".png" are saved as PNG, all others as JPEG; this sets the
				// loader's shared compressFormat field.
				if (this.url.endsWith(".png")) {
					owner.compressFormat = Bitmap.CompressFormat.PNG;
				} else {
					owner.compressFormat = Bitmap.CompressFormat.JPEG;
				}
				
				fos = new FileOutputStream(StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/" + AppUtils.md5(this.url));
				b.compress(owner.compressFormat, 100, fos);
				// Recycled right after writing, since this bitmap exists only for the save.
				if (b != null && b.isRecycled() == false) {
					b.recycle();
				}
				b = null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
