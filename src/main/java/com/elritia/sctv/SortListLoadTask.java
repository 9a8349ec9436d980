/*
 * Loads the channel list for SortListActivity. onPreExecute clears items and shows the loading
 * bar. doInBackground requests a URL built from the activity's itemUrl and subChannelPath, and
 * onPostExecute parses the JSON into items and restores the refresh button.
 * SortListRefreshListener reruns the task, and each run starts from an empty list.
 */
package com.elritia.sctv;

import android.os.AsyncTask;
import android.view.View;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.util.AppUtils;

/**
 * 列表加载任务。
 */
final class SortListLoadTask extends AsyncTask<Void, Void, String> {

  final SortListActivity activity;

  SortListLoadTask(SortListActivity activity) {
    this.activity = activity;
  }

  private String fetchChannelList() {
    String response = null;
    // For topic lists the sub path is overwritten on the activity itself, so the change persists
    // for later runs.
    if (activity.isTopic) {
      activity.subChannelPath = "/ch_db.json";
    }
    try {
      StringBuilder urlBuilder = new StringBuilder();
      // Example: itemUrl "movie" with subChannelPath "/ch_db.json" gives the base followed by
      // "movie/ch_db.json".
      urlBuilder.append("http://203.0.113.10/sctv/api/vod/")
          .append(activity.itemUrl).append(activity.subChannelPath);
      response = ServerApi.fetchContent(urlBuilder.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }

  @Override
  protected String doInBackground(Void... params) {
    return fetchChannelList();
  }

  @Override
  protected void onPostExecute(String result) {
    if (AppUtils.isValid(result)) {
      try {
        ServerApi.parseChannels(activity.items, result);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // The adapter is notified even after a parse error, because the list was cleared before the
      // fetch.
      activity.listAdapter.notifyDataSetChanged();
    }
    // The controls are restored on every outcome, so a failed load can be retried.
    activity.refreshButton.setVisibility(View.VISIBLE);
    activity.loadingBar.setVisibility(View.GONE);
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute() {
    activity.refreshButton.setVisibility(View.GONE);
    activity.loadingBar.setVisibility(View.VISIBLE);
    activity.items.clear();
    activity.listAdapter.notifyDataSetChanged();
    super.onPreExecute();
  }

}
