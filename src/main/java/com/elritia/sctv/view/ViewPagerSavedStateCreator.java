/*
 * Creator for the support library that rebuilds ViewPager.SavedState from a parcel using the
 * supplied class loader. It also builds typed arrays of that state.
 */
package com.elritia.sctv.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class ViewPagerSavedStateCreator implements ParcelableCompatCreatorCallbacks {

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new ViewPager.SavedState(parcel, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }
}
