/*
 * Click handler that finishes WebViewActivity, closing the page view.
 */
package com.elritia.sctv;

import android.view.View;

final class WebViewCloseListener implements View.OnClickListener {

  final WebViewActivity activity;

  WebViewCloseListener(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

}
