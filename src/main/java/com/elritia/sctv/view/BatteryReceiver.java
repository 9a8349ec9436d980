/*
 * Updates the floating view's battery icon from battery-change broadcasts. The raw level is scaled
 * to a whole percentage, then matched against fixed bands to pick one of eight drawables. It reads
 * and writes the batteryIcon field of the VideoFloat passed in at construction.
 */
package com.elritia.sctv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.elritia.sctv.R;

final class BatteryReceiver extends BroadcastReceiver {

	final VideoFloat videoFloat;

	BatteryReceiver(VideoFloat videoFloat) {
		 this.videoFloat = videoFloat;
	 }

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only the battery-changed action is handled; any other broadcast does nothing.
		if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);
			// Integer percentage of the reported scale; for example, level 37 of scale 50 gives
			// 37*100/50 = 74, which lands in the 85 band. A missing level counts as 0 and a
			// missing scale as 100.
			level = level * 100 / scale;

			// Until the float has its icon view, the broadcast is dropped.
			if (videoFloat.batteryIcon == null)
				return;

			// The first band whose bound is at least the level wins, so 16 gets the 28 image and 0
			// or below gets the empty one; a value above 100 matches no branch and leaves the icon
			// unchanged.
			if (level <= 0)

				videoFloat.batteryIcon.setImageBitmap(BitmapFactory.decodeResource(videoFloat.getResources(), R.drawable.stat_sys_battery_0));

			else if (level <= 15)

				videoFloat.batteryIcon.setImageBitmap(BitmapFactory.decodeResource(videoFloat.getResources(), R.drawable.stat_sys_battery_15));

			else if (level <= 28)
				videoFloat.batteryIcon.setImageBitmap(BitmapFactory.decodeResource(videoFloat.getResources(), R.drawable.stat_sys_battery_28));

			else if (level <= 43)

				videoFloat.batteryIcon.setImageBitmap(BitmapFactory.decodeResource(videoFloat.getResources(), R.drawable.stat_sys_battery_43));

			else if (level <= 57)

				videoFloat.batteryIcon.setImageBitmap(BitmapFactory.decodeResource(videoFloat.getResources(), R.drawable.stat_sys_battery_57));

			else if (level <= 71)
				videoFloat.batteryIcon.setImageBitmap(BitmapFactory.decodeResource(videoFloat.getResources(), R.drawable.stat_sys_battery_71));

			else if (level <= 85)

				videoFloat.batteryIcon.setImageBitmap(BitmapFactory.decodeResource(videoFloat.getResources(), R.drawable.stat_sys_battery_85));

			else if (level <= 100)

				videoFloat.batteryIcon.setImageBitmap(BitmapFactory.decodeResource(videoFloat.getResources(), R.drawable.stat_sys_battery_100));
		}
	}

}
