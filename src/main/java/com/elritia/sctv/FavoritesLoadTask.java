/*
 * Reloads VideoListActivity's favorites list. onPreExecute clears the shared items and shows the
 * loading bar. doInBackground fills a private buffer from the global favorite store and returns a
 * count. onPostExecute copies the buffer into items only when that count is non-zero, and
 * otherwise shows a toast.
 */
package com.elritia.sctv;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.elritia.sctv.util.AppRestarter;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载收藏列表任务。
 */
final class FavoritesLoadTask extends AsyncTask<Object, Void, Integer> {

  final VideoListActivity activity;
  /**
   * Filled on the worker thread and read only in onPostExecute, so the activity's items list is
   * never changed off the UI thread.
   */
  private final List loaded = new ArrayList();

  FavoritesLoadTask(VideoListActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Integer doInBackground(Object... params) {
    return AppRestarter.favoriteStore.loadFavorites(loaded);
  }

  @Override
  protected void onPostExecute(Integer result) {
    // A count of 0 leaves the list empty, because onPreExecute already cleared it.
    if (result.intValue() == 0) {
      Toast.makeText(activity, "没有收藏内容", Toast.LENGTH_SHORT).show();
    } else {
      activity.items.addAll(loaded);
      activity.adapter.notifyDataSetChanged();
    }
    // The loading controls are restored in both branches.
    activity.refreshButton.setVisibility(View.VISIBLE);
    activity.loadingBar.setVisibility(View.GONE);
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute() {
    activity.items.clear();
    activity.adapter.notifyDataSetChanged();
    activity.refreshButton.setVisibility(View.GONE);
    activity.loadingBar.setVisibility(View.VISIBLE);
    super.onPreExecute();
  }

}
