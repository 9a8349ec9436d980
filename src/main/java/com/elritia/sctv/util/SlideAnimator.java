/*
 * Slides a view horizontally from its last index to a new one, step pixels per index, over 300 ms.
 * lastOffset is shared by all views, so each call starts where the previous call ended.
 */
package com.elritia.sctv.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

public final class SlideAnimator {

	private static TranslateAnimation slideAnimation = null;
	private static int lastOffset = 0;

	public static void slideView(View view, int step, int index) {
		if (slideAnimation != null) {
			view.clearAnimation();
		}

		// Example: step 100, last index 1 and new index 3 move the view from x 100 to x 300, and
		// fillAfter keeps it there.
		slideAnimation = new TranslateAnimation(step * lastOffset,
				step * index, 0.0F, 0.0F);
		slideAnimation.setDuration(300L);
		slideAnimation.setFillBefore(true);
		slideAnimation.setFillAfter(true);
		view.startAnimation(slideAnimation);
		lastOffset = index;
	}
}
