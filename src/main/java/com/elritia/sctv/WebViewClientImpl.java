/*
 * Ties WebViewActivity's progress bar to page loading: it is shown when a page starts and hidden
 * when it finishes, and load errors are reported with a toast. Each override calls super first, so
 * WebViewClient's default handling still runs.
 */
package com.elritia.sctv;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class WebViewClientImpl extends WebViewClient {

  final WebViewActivity activity;

  WebViewClientImpl(WebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    activity.progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    activity.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // The error callback does not touch the progress bar; only onPageFinished hides it.
    Toast.makeText(activity, "亲，你的网络好像有点问题吧~~~", Toast.LENGTH_SHORT).show();
  }

}
