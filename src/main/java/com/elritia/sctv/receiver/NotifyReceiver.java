/*
 * Receives the alarm broadcast and hands the work to a PushCheckTask. PushCheckTask fills the
 * static fields when it shows a notification, and cancelNotification reads them.
 */
package com.elritia.sctv.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifyReceiver extends BroadcastReceiver {
  public static Notification notification;
  public static NotificationManager notificationManager;
  public static int notificationId = 1;
  public static String message = null;
  static Context appContext;
  Context context;
  public NotifyReceiver() {

  }

  /**
   * Does nothing until a notification has been shown, since notificationManager stays null until
   * then.
   */
  public static void cancelNotification() {

    if (notificationManager != null) {
      notificationManager.cancel(notificationId);
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {

    new PushCheckTask(this).execute(new Context[]{context});
  }
}
