/*
 * Resolves a content page for WebViewActivity. doInBackground fetches JSON from the given URL and
 * copies its name and contentURL into a KeyValue. onPostExecute loads that URL into the activity's
 * WebView with a timestamp query added.
 */
package com.elritia.sctv;

import android.os.AsyncTask;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.model.KeyValue;
import com.elritia.sctv.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载页面任务。
 */
final class WebPageLoadTask extends AsyncTask<String, Void, KeyValue> {

  final WebViewActivity activity;

  WebPageLoadTask(WebViewActivity activity) {
    this.activity = activity;
  }

  private static KeyValue fetchContentInfo(String... params) {
    KeyValue contentInfo = null;
    try {
      // Only the first parameter is used as the request URL.
      String strUrl = params[0];
      String response = ServerApi.fetchContent(strUrl);
      // When the response fails isValid, an empty KeyValue is returned; a JSONException instead
      // yields null, which onPostExecute skips.
      contentInfo = new KeyValue();
      if (AppUtils.isValid(response)) {
        JSONObject jsonObject = new JSONObject(response);

        contentInfo.setKey(jsonObject.getString("name"));
        contentInfo.setValue(jsonObject.getString("contentURL"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      contentInfo = null;
    }
    return contentInfo;
  }

  @Override
  protected KeyValue doInBackground(String... params) {
    return fetchContentInfo(params);
  }

  @Override
  protected void onPostExecute(KeyValue result) {
    if (result != null) {
      String contentUrl = result.getValue();
      if (AppUtils.isValid(contentUrl)) {
        // Example: "page.html " becomes "page.html?t=" followed by the current milliseconds, so
        // each load requests a distinct URL.
        contentUrl = contentUrl.trim() + "?t=" + System.currentTimeMillis();
        activity.webView.loadUrl(contentUrl);
      }
    }
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

}
