/*
 * Soft reference to a cached bitmap that keeps its URL key, so ImageCache can drop the map entry
 * once the bitmap is collected.
 */
package com.elritia.sctv.cache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public final class CacheEntry extends SoftReference {
	public CacheEntry(ImageCache outer, Bitmap bitmap, ReferenceQueue queue, String url) {
		super(bitmap, queue);
		owner = outer;
		this.key = url;
	}
	
	final ImageCache owner;
	String key = "";
}
