/*
 * Eases animation progress out cubically: 0 maps to 0, 0.5 to 0.875, 1 to 1.
 */
package com.elritia.sctv.view;

import android.view.animation.Interpolator;

final class EaseOutCubicInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        float f = input - 1.0F;
        return 1.0F + f * (f * f);
    }
}
