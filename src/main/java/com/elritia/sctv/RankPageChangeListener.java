/*
 * Keeps RankActivity's marker view under the selected ViewPager page by passing the marker, the
 * activity's thirdWidth and the new page index to SlideAnimator.slideView. The scroll-state and
 * offset callbacks are ignored, so the marker moves only when a page is selected.
 */
package com.elritia.sctv;

import android.support.v4.view.ViewPager;

import com.elritia.sctv.util.SlideAnimator;

final class RankPageChangeListener implements ViewPager.OnPageChangeListener {

    final RankActivity rankActivity;

    RankPageChangeListener(RankActivity activity) {
        this.rankActivity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int index) {
        // 不处理
    }

    @Override
    public final void onPageScrolled(int index, float offset, int pixel) {
        // 不处理
    }

    @Override
    public final void onPageSelected(int index) {
        // 设定标记线
        SlideAnimator.slideView(rankActivity.markView,
                rankActivity.thirdWidth, index);
    }
}
