/*
 * Starts a search when a touch on the search control is released. The entered text must pass
 * AppUtils.isValid; then the keyboard is hidden, the status view shows a searching message,
 * results are cleared and a SearchTask runs with the text. Invalid input shows a toast instead.
 */
package com.elritia.sctv;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elritia.sctv.util.AppUtils;

final class SearchTouchListener implements View.OnTouchListener {

  final SearchActivity activity;

  SearchTouchListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Only ACTION_UP triggers a search, so one tap starts one search rather than one per down or
    // move event.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      String searchText = activity.searchInput.getText().toString();
      if (AppUtils.isValid(searchText)) {
        // 隐藏键盘
        activity.inputManager
            .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // 显示搜索状态
        activity.resultView.setVisibility(View.VISIBLE);
        activity.loadMoreBar.setVisibility(View.VISIBLE);
        activity.loadMoreText.setVisibility(View.VISIBLE);
        activity.loadMoreText.setText("正在搜索...");
        // 重置搜索结果列表
        activity.results.clear();
        activity.resultAdapter.notifyDataSetChanged();
        // 附加搜索关键字，启动搜索任务
        new SearchTask(activity).execute(new String[] { searchText });
      } else {
        Toast.makeText(activity, "亲，您还没输入要搜索的内容哦！", Toast.LENGTH_SHORT).show();
      }
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
    return false;
  }

}
