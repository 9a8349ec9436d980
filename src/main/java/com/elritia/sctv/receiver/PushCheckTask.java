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

  final  NotifyReceiver outer;

  PushCheckTask(NotifyReceiver paramNotifyReceiver) {
    super();
    outer = paramNotifyReceiver;
  }

  @Override
  protected final Object doInBackground(Object... parama) {
    outer.context = (Context) ((Context[]) parama)[0];
    return ServerApi.fetchMessage();
  }

  @Override
  protected final void onPostExecute(Object paramObject) {
    MessageInfo localPushInfo = (MessageInfo) paramObject;
    if (localPushInfo != null)
    {
      String pushInfo = AppUtils.readPushInfo();
      String lastPushInfo = localPushInfo.getId();
      String pushMessage = localPushInfo.getPushMessage();
      if (((AppUtils.isValid(lastPushInfo)) && (!lastPushInfo.equals(pushInfo)))) {

        if ((AppUtils.isValid(pushMessage)) && (outer.context != null)) {
          Context context = outer.context;
          File file = new File(StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/pushinfo");
          try {
            if (file.exists()) {
              file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(lastPushInfo.getBytes());
            fileOutputStream.close();
          } catch (FileNotFoundException e) {
            e.printStackTrace();

          } catch (IOException e) {
            e.printStackTrace();
          }

          NotifyReceiver.appContext = outer.context;
          NotifyReceiver.notification = new Notification(R.drawable.ic_launcher, NotifyReceiver.appContext.getString(R.string.app_name), System.currentTimeMillis());
          NotifyReceiver.notificationManager = (NotificationManager) NotifyReceiver.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
          NotifyReceiver.notification.defaults = 1;
          RemoteViews localRemoteViews = new RemoteViews(NotifyReceiver.appContext.getPackageName(), R.layout.menu_item);
          NotifyReceiver.notification.flags |= 16;
          localRemoteViews.setImageViewResource(R.id.program_image, R.drawable.ic_launcher);
          localRemoteViews.setTextViewText(R.id.program_name, pushMessage);
          NotifyReceiver.notification.contentView = localRemoteViews;
          Intent localIntent = new Intent("android.intent.action.MAIN");
          localIntent.addCategory("android.intent.category.LAUNCHER");
          localIntent.setClass(NotifyReceiver.appContext, LauncherActivity.class);
          localIntent.setFlags(270532608);
          PendingIntent localPendingIntent = PendingIntent.getActivity(NotifyReceiver.appContext, 0, localIntent, 0);
          NotifyReceiver.notification.contentIntent = localPendingIntent;
          NotifyReceiver.notificationManager.notify(NotifyReceiver.notificationId, NotifyReceiver.notification);
        }
      }
    }
    super.onPostExecute(localPushInfo);
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }
}
