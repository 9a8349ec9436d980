/*
 * Once message 0 arrives, relaunches the activity named by the "package" and "className" extras of
 * InitActivity's intent. The new intent carries the original data and all extras plus
 * "fromVitamioInitActivity", and InitActivity then finishes with a fade. The activity is held
 * weakly so a pending message does not keep it alive, and a collected activity turns the message
 * into a no-op.
 */
package com.elritia.sctv;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class InitHandler extends Handler {
	private WeakReference contextRef;

	public InitHandler(Context context) {
		this.contextRef = new WeakReference(context);
	}

	public final void handleMessage(Message message) {
		InitActivity activity = (InitActivity) this.contextRef.get();
		if (activity == null)
			return;
		switch (message.what) {
		case 0:
			Intent source = activity.getIntent();
			Intent target = new Intent();
			target.setClassName(source.getStringExtra("package"),
					source.getStringExtra("className"));
			target.setData(source.getData());
			target.putExtras(source);
			target.putExtra("fromVitamioInitActivity", true);
			activity.startActivity(target);
			activity.overridePendingTransition(R.anim.fade,
					R.anim.hold);
			activity.finish();
		default:
			return;
		}
	}
}
