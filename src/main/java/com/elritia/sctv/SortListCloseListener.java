/*
 * Click handler that finishes SortListActivity, closing the list screen.
 */
package com.elritia.sctv;

import android.view.View;

final class SortListCloseListener implements View.OnClickListener {

  final SortListActivity activity;

  SortListCloseListener(SortListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
