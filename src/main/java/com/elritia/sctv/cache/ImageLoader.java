/*
 * Loads list thumbnails. displayImage serves a cached soft reference directly or runs
 * ImageLoadTask on the shared pool. That task reads the disk file or downloads the image, then
 * returns the bitmap to an ImageViewCallback through ImageLoadHandler. The urls list and cache map
 * are shared with the recycling path: ListRecycleTask resets off-screen images, and
 * recycleIfUnused frees bitmaps whose URL is not used by another entry.
 */
package com.elritia.sctv.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.elritia.sctv.model.MultiValue;
import com.elritia.sctv.util.AppRestarter;
import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.util.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageLoader {

	public ImageLoader() {

	}

	/**
	 * Also lowers the target size from 120x180 to 80x80; ImageSaveTask picks its own format per
	 * URL.
	 */
	public ImageLoader(Bitmap.CompressFormat format) {
		this.compressFormat = format;
		this.reqWidth = 80;
		this.reqHeight = 80;
	}

	public List urls = new ArrayList();
	/**
	 * Synchronized because pool threads write to it while the UI thread reads it; values are
	 * SoftReferences to bitmaps.
	 */
	Map cache = Collections.synchronizedMap(new HashMap());

	int reqWidth = 120;
	int reqHeight = 180;
	boolean scaleEnabled = false;
	private boolean keepAspect = false;
	Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

	/**
	 * Recycles the input after scaling, so callers must use only the returned bitmap. Without
	 * keepAspect the result is exactly width by height. With it, a 400x300 source with height 120
	 * and width 180 reaches the last branch and, being wider than tall, becomes 180 wide and
	 * 300*180/400 = 135 high.
	 */
	Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
		Bitmap b = null;
		if (bitmap != null) {
			if (keepAspect) {
				int h0 = bitmap.getHeight();
				int w0 = bitmap.getWidth();
				int h = h0;
				int w = w0;

				if (h0 < height && w0 < width) {
					w = w0;
					h = h0;
					b = Bitmap.createScaledBitmap(bitmap, w, h, true);
				} else if (h0 < height && w0 > width) {
					w = width;
					h = (int) (h0 * w * 1.0 / w0);
					b = Bitmap.createScaledBitmap(bitmap, w, h, true);
				} else if (h0 > height && w0 < width) {
					h = height;
					w = (int) (w0 * h * 1.0 / h0);
					b = Bitmap.createScaledBitmap(bitmap, w, h, true);
				} else {
					if (w0 > h0) {
						w = width;
						h = (int) (h0 * w * 1.0 / w0);
						b = Bitmap.createScaledBitmap(bitmap, w, h, true);
					} else {
						h = height;
						w = (int) (w0 * h * 1.0 / h0);
						b = Bitmap.createScaledBitmap(bitmap, w, h, true);
					}
				}

			} else {
				b = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
			if (bitmap != null && !bitmap.isRecycled()) 
				bitmap.recycle();
		}
		return b;
	}

	protected final Bitmap loadBitmap(String url) {
		String filename = StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/" + AppUtils.md5(url);
		File file = new File(filename);
		boolean isFileExisted = file.exists();
		// On a miss the bitmap is downloaded here, and a separate ImageSaveTask downloads it again
		// to write the disk copy. A hit decodes the saved file without scaling.
		if (!isFileExisted) {
			Bitmap temp = fetchBitmap(url);
			if (scaleEnabled) {
				temp = scaleBitmap(temp, reqWidth, reqHeight);
			}
			Thread imageSaveThread = new Thread(new ImageSaveTask(this, url));
			imageSaveThread.start();
			return temp;
		} else {
			return BitmapFactory.decodeFile(StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/" + AppUtils.md5(url));
		}
	}

	/**
	 * Returns null on any failure, and the exception is discarded.
	 */
	static Bitmap fetchBitmap(String url) {
		Bitmap bitmap = null;
		try {
			URL uri = new URL(url);
			InputStream is = uri.openStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {

		}
		return bitmap;
	}

	public final void recycleInvisible(final AbsListView v, int scrollState, final Map views, final List items, final Bitmap[] bitmaps, final int[] imageIds) {
		// Acts only when the scroll state is idle.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Posted to the list's thread, since the pass changes its image views
			v.post(new ListRecycleTask(this, v, items, views, imageIds, bitmaps));
		}
	}

	public final void displayImage(final MultiValue item,
			final String url, ImageView image) {
		BitmapCallback bc = new ImageViewCallback(this, image, item);
		Handler loadHandler = new ImageLoadHandler(this, bc, url);
		// A hit sets the bitmap directly and returns without touching the item's flags. A cleared
		// reference falls through to a fresh load.
		if (cache.containsKey(url)) {
			SoftReference sr = (SoftReference) cache.get(url);
			if (sr.get() != null) {
				Bitmap b = (Bitmap) sr.get();
				if ((b != null) && (image != null)) {
					image.setImageBitmap(b);
				}
				return;
			}
		}
		AppRestarter.threadPool.submit(new ImageLoadTask(this, url, loadHandler));
	}

	public final void recycleIfUnused(String url, MultiValue item, int index) {
		int refCount = 0;
		// Counts occurrences of url in urls and stops at two. With urls [a, b, a] the bitmap for a
		// is kept, while a URL listed once or not at all is recycled.
		for (int i = 0; i < this.urls.size(); i++) {
			Object uri = this.urls.get(i);
			if (url.equals(uri)) {
				refCount++;
			}
			if (refCount > 1) {
				break;
			}
		}
		if ((refCount < 2) && (cache.containsKey(url))) {
			SoftReference sr = (SoftReference) cache.get(url);
			Bitmap b = (Bitmap) sr.get();
			if ((b != null) && (b.isRecycled() == false)) {
				b.recycle();
				item.getFlags()[index] = false;
				cache.remove(url);
				sr.clear();
			}
		}
	}
}
