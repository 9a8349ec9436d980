/*
 * Puts a loaded bitmap into its ImageView and clears the item's first flag. A null or already
 * recycled bitmap is ignored, and the view stays as it was.
 */
package com.elritia.sctv.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elritia.sctv.model.MultiValue;

final class ImageViewCallback implements BitmapCallback {
	
	ImageViewCallback(ImageLoader outer, ImageView v, MultiValue m) {
		owner = outer;
		this.view = v;
		this.item = m;
		this.index = 0;
	}
	
	private final ImageView view;
	private final MultiValue item;
	private final int index;
	final ImageLoader owner;
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if ((bitmap != null && bitmap.isRecycled() == false)) {
			view.setImageBitmap(bitmap);
			item.getFlags()[index] = false;
		}
	}
}
