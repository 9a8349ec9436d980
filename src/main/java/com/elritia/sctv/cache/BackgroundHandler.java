/*
 * Sets a view's background from a message on the thread that created the handler: what 0 carries a
 * downloaded Bitmap, and any other value falls back to the default ad drawable.
 */
package com.elritia.sctv.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elritia.sctv.R;

final class BackgroundHandler extends Handler {
	/**
	 * BackgroundLoader creates one per request, so each handler targets a single view.
	 */
	BackgroundHandler(BackgroundLoader outer, View v, Context c) {
		this.owner = outer;
		this.view = v;
		this.context = c;
		this.placeholderId = R.drawable.ad_default;
	}

	private final View view;
	private final Context context;
	private final int placeholderId;
	final BackgroundLoader owner;

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			Bitmap igm = (Bitmap) msg.obj;
			view.setBackgroundDrawable(new BitmapDrawable(igm));
		} else {
			view.setBackgroundDrawable(context.getResources().getDrawable(
					placeholderId));
		}
		super.handleMessage(msg);
	}
}
