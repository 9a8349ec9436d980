package com.elritia.sctv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Plain list view used by the list screens' layouts.
 */
public class CornerListView extends ListView {

	/**
	 * Only the two-argument constructor exists, so the view can be inflated from layouts but not
	 * built from a Context alone.
	 */
	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
