/*
 * Reloads SortListActivity's list by starting a new SortListLoadTask. The loading controls are
 * switched here and again in the task's onPreExecute, which also clears the old items.
 */
package com.elritia.sctv;

import android.view.View;

final class SortListRefreshListener implements View.OnClickListener {

  final SortListActivity activity;

  SortListRefreshListener(SortListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.refreshButton.setVisibility(View.GONE);
    activity.loadingBar.setVisibility(View.VISIBLE);
    new SortListLoadTask(activity).execute();
  }

}
