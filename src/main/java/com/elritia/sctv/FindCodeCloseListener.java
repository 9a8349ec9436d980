/*
 * Click handler that closes FindCodeActivity by finishing it, with no other state change.
 */
package com.elritia.sctv;

import android.view.View;

final class FindCodeCloseListener implements View.OnClickListener {

  final FindCodeActivity activity;

  FindCodeCloseListener(FindCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
