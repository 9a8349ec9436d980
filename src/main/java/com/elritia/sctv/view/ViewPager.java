/*
 * Extends the support ViewPager with its own SavedState, which adds one int, position, after the
 * base view state.
 */
package com.elritia.sctv.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pager whose saved state (the current item) is rebuilt by ViewPagerSavedStateCreator.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static class SavedState extends View.BaseSavedState {

		/**
		 * ParcelableCompat.newCreator wraps ViewPagerSavedStateCreator, so the creator receives
		 * the class loader as well as the parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
				.newCreator(new ViewPagerSavedStateCreator());

		int position;

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			// This read must come after super(in) has consumed the base state, mirroring the write
			// order in writeToParcel; swapping them would misread the parcel.
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
		}
	}
}
