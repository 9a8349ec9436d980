/*
 * Loads the on-demand channel list for DemandActivity without blocking the UI thread. onPreExecute
 * hides the refresh button, shows the progress bar and empties the activity's items list.
 * doInBackground fetches the raw JSON text. onPostExecute parses that text into the same items
 * list, notifies the adapter and restores the controls. The activity's items, adapter and widgets
 * are shared state, and only the UI-thread callbacks touch them.
 */
package com.elritia.sctv;

import android.os.AsyncTask;
import android.view.View;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.util.AppUtils;

/**
 * 点播页面加载任务。
 */
final class DemandLoadTask extends AsyncTask<Object, Void, String> {

    final DemandActivity activity;

    DemandLoadTask(DemandActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when the fetch throws, so a failed request looks the same as an invalid
     * response and onPostExecute skips parsing.
     */
    private static String fetchVodJson() {
        String result = null;
        try {
            result = ServerApi.fetchContent("http://203.0.113.10/sctv/api/vod/vod.json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String doInBackground(Object... params) {
        return fetchVodJson();
    }

    @Override
    protected void onPostExecute(String result) {
        // A parse exception is only logged. The adapter is still notified, because onPreExecute
        // already cleared the list it displays.
        if (AppUtils.isValid(result)) {
            try {
                ServerApi.parseChannels(activity.items, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.adapter.notifyDataSetChanged();
        }
        // These controls are reset on every outcome, including a null or invalid result, so the
        // user can always retry.
        activity.refreshButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        activity.refreshButton.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        super.onPreExecute();
    }

}
