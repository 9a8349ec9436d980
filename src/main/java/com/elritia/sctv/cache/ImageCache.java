/*
 * Two-level bitmap cache keyed by URL: soft references in memory, and files named by the URL's md5
 * under SCTV/cache_image on external storage. Lookups try getFromMemory first, then loadFromDisk.
 * downloadBitmap fetches over the network and fills both levels. Callers share one instance
 * through getInstance.
 */
package com.elritia.sctv.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.util.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

public final class ImageCache {
	// Singleton instance
	private static ImageCache instance;
	private Hashtable memoryCache = new Hashtable();
	private ReferenceQueue refQueue = new ReferenceQueue();
	
	private ImageCache() { }
	
	public static synchronized ImageCache getInstance() {
		if (instance == null)
			instance = new ImageCache();
		
		return instance;
	}
	
	private void putInMemory(Bitmap bitmap, String url) {
		// Cleanup any null references that have been
		// queued up.
		CacheEntry entry = null;
		// Drains entries whose bitmaps the collector cleared and removes their keys, so the table
		// does not keep dead references.
		while((entry = (CacheEntry) refQueue.poll()) != null)
			memoryCache.remove(entry.key);
		CacheEntry newEntry = new CacheEntry(this, bitmap, refQueue, url);
		memoryCache.put(url, newEntry);
	}
	
	public Bitmap getFromMemory(String url) {
		Bitmap ret = null;
		if (url != null && memoryCache.containsKey(url)) {
			CacheEntry entry = (CacheEntry) memoryCache.get(url);
			if (entry.get() != null) {
				ret = (Bitmap) entry.get();
			}
		}
		return ret;
	}
	
	/**
	 * Returns null when external storage is unavailable or no file exists for the URL; a decoded
	 * file is also placed in memory.
	 */
	public Bitmap loadFromDisk(String url) {
	    Bitmap bitmap = null;
	    BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;
	    String md5name = AppUtils.md5(url);
	    if (StorageUtils.isExternalStorageAvailable()) {
			String filename = StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/" + md5name;
			File file = new File(filename);
			if (file.exists())
			{
				bitmap = BitmapFactory.decodeFile(filename, options);
				putInMemory(bitmap, url);
			}
		}
		return bitmap;
	}
	
	/**
	 * Returns null on any network or decode failure. A failure while writing the disk copy is
	 * ignored, and the bitmap is still returned.
	 */
	public Bitmap downloadBitmap(String url) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 1;
		try {
			URL uri = new URL(url);
			URLConnection con = uri.openConnection();
			InputStream is = con.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			Bitmap bitmap = BitmapFactory.decodeStream(bis, null, options);
			bis.close();
			is.close();
			if (bitmap != null) {
				putInMemory(bitmap, url);
				String md5file = AppUtils.md5(url);
				if (StorageUtils.isExternalStorageAvailable()) {
					try {
						FileOutputStream fos = new FileOutputStream(StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/" + md5file);
						// The disk copy is always JPEG at quality 100, whatever the source format.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.close();
					} catch (Exception e) {
					}
				}
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
