/*
 * Click handler that finishes VideoListActivity, returning to the previous screen.
 */
package com.elritia.sctv;

import android.view.View;

final class VideoListCloseListener implements View.OnClickListener {

  final VideoListActivity activity;

  VideoListCloseListener(VideoListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
