/*
 * Gallery with one added call, scrollToNext, which selects the position after the current one,
 * with no bound check.
 */
package com.elritia.sctv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Banner gallery of the home page that can be advanced by the auto-scroll timer.
 */
public class NewGallery extends Gallery {

	public NewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void scrollToNext() {
		setSelection(getSelectedItemPosition() + 1);
	}
}
