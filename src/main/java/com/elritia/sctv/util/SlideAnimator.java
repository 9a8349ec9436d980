package com.elritia.sctv.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

public final class SlideAnimator {

	private static TranslateAnimation slideAnimation = null;
	private static int lastOffset = 0;

	public static void slideView(View paramView, int paramInt1, int paramInt2) {
		if (slideAnimation != null) {
			paramView.clearAnimation();
		}

		slideAnimation = new TranslateAnimation(paramInt1 * lastOffset,
				paramInt1 * paramInt2, 0.0F, 0.0F);
		slideAnimation.setDuration(300L);
		slideAnimation.setFillBefore(true);
		slideAnimation.setFillAfter(true);
		paramView.startAnimation(slideAnimation);
		lastOffset = paramInt2;
	}
}
