/*
 * Broadcast receiver that reloads the favorites when the update action arrives while
 * VideoListActivity is showing favorites. Other actions, and the normal list mode, are ignored.
 */
package com.elritia.sctv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateReceiver extends BroadcastReceiver {

  final VideoListActivity activity;

  UpdateReceiver(VideoListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The constant is on the left, so a null action simply fails the test.
    if ("com.elritia.sctv.VideoListActivity.update".equals(intent.getAction()) && VideoListActivity.favorite) {
      new FavoritesLoadTask(activity).execute();
    }
  }

}
