/*
 * Serves a fixed list of pre-built views to a ViewPager, one page per list element. Pages are
 * added when the pager asks for them and removed when it drops them, and no state is saved or
 * restored.
 */
package com.elritia.sctv.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class PageAdapter extends PagerAdapter {
	private List views = null;

	public PageAdapter(List pages) {
		this.views = pages;
	}

	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.views.get(position));
	}

	public final void finishUpdate(View container) {
	}

	public final int getCount() {
		return views.size();
	}

	/**
	 * The view itself is returned as the page key, which isViewFromObject matches by identity.
	 */
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.views.get(position), 0);
		return this.views.get(position);
	}

	public final boolean isViewFromObject(View view, Object rec) {
		return view == rec;
	}

	public final void restoreState(Parcelable state, ClassLoader loader) {}

	public final Parcelable saveState() {
		return null;
	}

	public final void startUpdate(View container) {}
}
