/*
 * Receives the timer's messages on the UI thread and advances the banner gallery by one item for
 * each message, whatever its code.
 */
package com.elritia.sctv;

import android.os.Handler;
import android.os.Message;

final class HomeHandler extends Handler
{
  HomeHandler(Home2Activity activity)
  {
	this.activity = activity;
  }

  final Home2Activity activity;
  public final void handleMessage(Message message)
  {
    activity.topGallery.scrollToNext();
    super.handleMessage(message);
  }
}
