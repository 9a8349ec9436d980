/*
 * Scales layouts from a 320 by 480 reference screen. initMetrics must run first, because the size
 * getters return 0 until then. It records the display size and sets widthScale and heightScale as
 * actual size over reference size, with scale following widthScale.
 */
package com.elritia.sctv.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class ScreenMetrics {
	public static int designHeight = 480;
	public static float heightScale = 1.0F;
	public static float widthScale = 1.0F;
	private static int screenWidth;
	private static int screenHeight;
	public static float scale = 1.0F;
	public static int offset = 0;
	
	public static int getScreenHeight() {
		return screenHeight;
	}
	
	@SuppressWarnings("deprecation")
	public static void initMetrics(Activity activity) {
		Rect rect = new Rect();
		DisplayMetrics metrics = new DisplayMetrics();
	    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		widthScale = 1.0F;
		heightScale = 1.0F;
		// Example: a 480 by 800 display gives widthScale 1.5 and heightScale about 1.667. An exact
		// 320 by 480 display leaves both at 1 and scale at its previous value.
		if ((metrics.widthPixels != 320)
				|| (metrics.heightPixels != ScreenMetrics.designHeight)) {
		    heightScale = (float)(1.0D * ScreenMetrics.screenHeight / ScreenMetrics.designHeight);
		    widthScale = (float)(1.0D * ScreenMetrics.screenWidth / 320);
		    scale = widthScale;
		}
	}

	public static int getScreenWidth() {
		return screenWidth;
	}
	
}
