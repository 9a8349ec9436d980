/*
 * Loads the next page of VideoListActivity's list when there is one. page counts the pages already
 * loaded and pageCount comes from the first record, so once page reaches pageCount a click only
 * shows a toast. Otherwise it switches to the loading state and starts VideoListLoadTask, which
 * advances page.
 */
package com.elritia.sctv;

import android.view.View;
import android.widget.Toast;

final class LoadMoreClickListener implements View.OnClickListener {

  final VideoListActivity activity;

  LoadMoreClickListener(VideoListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // With pageCount 0 (an unparsable count), every click gives the toast. With pageCount 3,
    // clicks load pages until three pages are in.
    if (activity.page >= activity.pageCount) {
      Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
    } else {
      activity.loadMoreText.setText("数据加载中...");
      activity.loadMoreBar.setVisibility(View.VISIBLE);
      activity.refreshButton.setVisibility(View.GONE);
      activity.loadingBar.setVisibility(View.VISIBLE);
      new VideoListLoadTask(activity).execute();
    }
  }

}
