/*
 * Runs a keyword search for SearchActivity. doInBackground sends the first parameter to the server
 * and returns the raw response. onPostExecute either parses it into the results list and hides the
 * status view, or shows the "nothing found" message. SearchTouchListener clears results before it
 * executes this task, so parsed items replace the previous search.
 */
package com.elritia.sctv;

import android.os.AsyncTask;
import android.view.View;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.util.AppUtils;

/**
 * 搜索任务。
 */
final class SearchTask extends AsyncTask<Object, Void, String> {

  final SearchActivity activity;

  SearchTask(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  protected String doInBackground(Object... params) {
    // The cast works because SearchTouchListener executes the task with a String[]; only the first
    // keyword is used.
    String[] keywords = (String[]) params;
    String result = null;
    try {
      result = ServerApi.searchVideos(keywords[0]);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  protected void onPostExecute(String result) {
    // A null response from a failed request falls into the no-results branch.
    if (AppUtils.isValid(result)) {
      // 有结果，隐藏搜索提示，刷新列表
      ServerApi.parseVideos(activity.results, result);
      activity.resultView.setVisibility(View.GONE);
      activity.resultAdapter.notifyDataSetChanged();
    } else {
      // 无结果，显示搜索提示
      activity.resultView.setVisibility(View.VISIBLE);
      activity.loadMoreBar.setVisibility(View.GONE);
      activity.loadMoreText.setVisibility(View.VISIBLE);
      activity.loadMoreText.setText("没有搜到您要找的内容!");
    }
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

}
