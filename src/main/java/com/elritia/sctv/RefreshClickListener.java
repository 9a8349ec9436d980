/*
 * Restarts VideoListActivity's list from scratch. It resets page to 0 and clears items, then loads
 * either the first server page or the favorites, depending on the static favorite flag.
 */
package com.elritia.sctv;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

  final VideoListActivity activity;

  RefreshClickListener(VideoListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.refreshButton.setVisibility(View.GONE);
    activity.loadingBar.setVisibility(View.VISIBLE);
    // page must be reset before VideoListLoadTask runs, because the task builds its URL from page;
    // page 0 selects the unsuffixed first file.
    activity.page = 0;
    activity.items.clear();
    activity.adapter.notifyDataSetChanged();
    if (!VideoListActivity.favorite) {
      new VideoListLoadTask(activity).execute();
    } else {
      new FavoritesLoadTask(activity).execute();
    }
  }

}
