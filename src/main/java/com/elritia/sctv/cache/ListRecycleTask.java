/*
 * Runs on the list's thread after scrolling stops and asks the VM to clear soft references. Then,
 * for each off-screen row, it resets the image to a placeholder bitmap and lets ImageLoader
 * recycle the old bitmap if no other entry uses its URL.
 */
package com.elritia.sctv.cache;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.elritia.sctv.model.MultiValue;

import dalvik.system.VMRuntime;

import java.util.List;
import java.util.Map;

final class ListRecycleTask implements Runnable {

	private final AbsListView listView;
	private final List items;
	private final Map viewCache;
	private final int imageCount;
	private final int[] imageIds;
	private final Bitmap[] bitmaps;

	ListRecycleTask(ImageLoader outer, AbsListView v, List items, Map views, int[] imageIds, Bitmap[] bitmaps) {
		super();
		this.owner = outer;
		this.listView = v;
		this.items = items;
		this.viewCache = views;
		// Fixed at 1, so only imageIds[0], bitmaps[0] and the item's first value are used.
		this.imageCount = 1;
		this.imageIds = imageIds;
		this.bitmaps = bitmaps;
	}
	final ImageLoader owner;

	@Override
	public void run() {
		VMRuntime.getRuntime().gcSoftReferences();
		for (int i = 0; i < items.size(); i++) {
			MultiValue item = (MultiValue) items.get(i);
			// One row above the visible range is spared: with rows 5 to 9 visible, rows 0 to 3 and
			// 10 onward are processed.
			if ((i < listView.getFirstVisiblePosition() - 1) || (i > listView.getLastVisiblePosition())) {
				View itemView = (View) viewCache.get(i);
				if (itemView != null) {
					for (int j = 0; j < imageCount; j++) {
						ImageView view = (ImageView) itemView.findViewById(imageIds[j]);
						if (view != null) {
							view.setImageBitmap(bitmaps[j]);
							owner.recycleIfUnused(item.getValues()[j], item, j);
						}
					}
				}
			}
		}
	}
}
