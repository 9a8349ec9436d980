/*
 * Polls the server for a push message off the main thread and shows it as a notification once per
 * message id. doInBackground keeps the broadcast context on the receiver and fetches the message.
 * onPostExecute compares the message id with the one readPushInfo returns and records a new id in
 * the same pushinfo file. It then fills NotifyReceiver's static notification fields and posts
 * under the shared notificationId.
 */
package com.elritia.sctv.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.elritia.sctv.LauncherActivity;
import com.elritia.sctv.R;
import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.model.MessageInfo;
import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.util.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class PushCheckTask extends AsyncTask {

  final  NotifyReceiver receiver;

  PushCheckTask(NotifyReceiver receiver) {
    super();
    this.receiver = receiver;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    // The context must be the first execute parameter; keeping it on the receiver lets
    // onPostExecute reach it later.
    receiver.context = (Context) params[0];
    return ServerApi.fetchMessage();
  }

  @Override
  protected final void onPostExecute(Object result) {
    MessageInfo message = (MessageInfo) result;
    if (message != null)
    {
      String lastId = AppUtils.readPushInfo();
      String id = message.getId();
      String pushMessage = message.getPushMessage();
      // Example: saved id "17" and fetched "17" shows nothing, while fetched "18" goes on. With no
      // saved file lastId is "", so any valid id counts as new.
      if (((AppUtils.isValid(id)) && (!id.equals(lastId)))) {

        // The id is recorded only when the message text is valid too, so an id with an empty
        // message is checked again on the next poll.
        if ((AppUtils.isValid(pushMessage)) && (receiver.context != null)) {
          File file = new File(StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/pushinfo");
          try {
            if (file.exists()) {
              file.createNewFile();
            }
            // A failed write is only printed and the notification is still shown, so the same id
            // can show again on the next poll.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(id.getBytes());
            fileOutputStream.close();
          } catch (FileNotFoundException e) {
            e.printStackTrace();

          } catch (IOException e) {
            e.printStackTrace();
          }

          NotifyReceiver.appContext = receiver.context;
          NotifyReceiver.notification = new Notification(R.drawable.ic_launcher, NotifyReceiver.appContext.getString(R.string.app_name), System.currentTimeMillis());
          NotifyReceiver.notificationManager = (NotificationManager) NotifyReceiver.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
          NotifyReceiver.notification.defaults = Notification.DEFAULT_SOUND;
          RemoteViews remoteViews = new RemoteViews(NotifyReceiver.appContext.getPackageName(), R.layout.menu_item);
          // Auto-cancel removes the notification when the user taps it.
          NotifyReceiver.notification.flags |= Notification.FLAG_AUTO_CANCEL;
          remoteViews.setImageViewResource(R.id.program_image, R.drawable.ic_launcher);
          remoteViews.setTextViewText(R.id.program_name, pushMessage);
          NotifyReceiver.notification.contentView = remoteViews;
          Intent intent = new Intent("android.intent.action.MAIN");
          intent.addCategory("android.intent.category.LAUNCHER");
          intent.setClass(NotifyReceiver.appContext, LauncherActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          NotifyReceiver.notification.contentIntent = PendingIntent.getActivity(NotifyReceiver.appContext, 0, intent, 0);
          // Reusing notificationId replaces the previous push notification instead of adding
          // another.
          NotifyReceiver.notificationManager.notify(NotifyReceiver.notificationId, NotifyReceiver.notification);
        }
      }
    }
    super.onPostExecute(message);
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }
}
