/*
 * Re-arms the repeating wakeup broadcast that drives push polling. Any earlier alarm for the same
 * PendingIntent is cancelled first, so a new one is set only while the push preference is on.
 */
package com.elritia.sctv.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elritia.sctv.util.AppUtils;

public final class AlarmScheduler {
    private static Intent  alarmIntent;
    private static PendingIntent  pendingIntent;
    private static AlarmManager  alarmManager;

    public static void schedule(Context context) {

      alarmManager=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      alarmIntent=new Intent(context, NotifyReceiver.class);
      pendingIntent=PendingIntent.getBroadcast(context, 272, alarmIntent, 272);
      if ((alarmManager != null) && (pendingIntent != null)) {
        alarmManager.cancel(pendingIntent);
      }
      if (AppUtils.isPushEnabled(context)) {
        // A trigger time of 0 on the elapsed-realtime clock is already past, so the first
        // broadcast fires at once, then every 150000 ms (2.5 minutes).
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0L, 150000L, pendingIntent);
      }
    }
  }
