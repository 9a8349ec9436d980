/*
 * Moves LiveActivity's markView indicator to the selected ViewPager page through SlideAnimator,
 * using screenThird as the step; scroll progress and scroll state changes are ignored.
 */
package com.elritia.sctv;

import android.support.v4.view.ViewPager;

import com.elritia.sctv.util.SlideAnimator;

final class LivePageChangeListener implements
		ViewPager.OnPageChangeListener {
	LivePageChangeListener(LiveActivity activity) {
		this.activity = activity;
	}

	final LiveActivity activity;

	public final void onPageScrollStateChanged(int state) {

	}

	public final void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	public final void onPageSelected(int position) {
		SlideAnimator.slideView(this.activity.markView,
				this.activity.screenThird, position);
	}
}
