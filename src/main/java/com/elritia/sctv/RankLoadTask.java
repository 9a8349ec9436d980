/*
 * Loads the ranking list from a fixed URL and sorts it into RankActivity's day, week and month
 * lists. onPreExecute hides the refresh button, shows the loading bar, empties the three lists and
 * notifies their adapters. doInBackground fetches the JSON text, returning null on any exception.
 * onPostExecute parses each entry into a FeaturedVideo, refreshes the adapters and shows the
 * button again. The lists and adapters belong to RankActivity, and this task changes them only in
 * onPreExecute and onPostExecute, which run on the UI thread.
 */
package com.elritia.sctv;

import android.os.AsyncTask;
import android.view.View;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.model.FeaturedVideo;
import com.elritia.sctv.util.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class RankLoadTask extends AsyncTask {

    final RankActivity rankActivity;

    RankLoadTask(RankActivity activity) {
        this.rankActivity = activity;
    }

    /**
     * Static and independent of the activity; any exception is printed and turned into null, which
     * AppUtils.isValid then judges in onPostExecute.
     */
    private static String fetchRankJson() {
        String response;
        try {
            response = ServerApi
                    .fetchContent("http://203.0.113.49/video/api/rank/top.json");
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchRankJson();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String responseContent = (String) result;
        // When the reply is rejected, the lists stay as emptied in onPreExecute and only the
        // button and the bar are switched back.
        if (AppUtils.isValid(responseContent)) {
            try {
                List dayItems = rankActivity.dayItems;
                List weekItems = rankActivity.weekItems;
                List monthItems = rankActivity.monthItems;
                if (AppUtils.isValid(responseContent)) {
                    // The reply must be a top-level JSON array; anything else throws and goes to
                    // the catch block with every list still empty.
                    JSONArray jsonArray = new JSONArray(responseContent);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // An empty JSONObject prints as "{}", so entries with no fields are
                        // skipped rather than read.
                        if (!obj.toString().equals("{}")) {
                            FeaturedVideo rankInfo = new FeaturedVideo();
                            // getString throws when a key is missing, which ends the loop; entries
                            // after that one are not read.
                            String type = obj.getString("flag");
                            rankInfo.setName(obj.getString("name"));
                            rankInfo.setUuid(obj.getString("uuid"));
                            // Only one picture URL is stored, as a one-element array.
                            rankInfo.setPictureUrls(new String[] { obj
                                    .getString("pictureURL") });
                            rankInfo.setUploadTime(obj
                                    .getString("uploadTime"));
                            rankInfo.setPlayTime(obj.getString("playTime"));
                            rankInfo.setVideoUrl(obj.getString("videoURL"));
                            rankInfo.setDescription(obj.getString("videoDesc"));
                            rankInfo.setIsSaled(obj.getString("IsSaled"));
                            // The flag picks the list: "day" goes to day, "week" to week, and any
                            // other value, for example "year", goes to month.
                            if (type.equals("day")) {
                                dayItems.add(rankInfo);
                            } else if (type.equals("week")) {
                                weekItems.add(rankInfo);
                            } else {
                                monthItems.add(rankInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // After a parse error the entries read before it stay in the lists; the adapters
                // are still notified and the refresh button comes back.
            }

            // The adapters are notified even after a parse error, so entries added before it are
            // shown.
            rankActivity.dayAdapter.notifyDataSetChanged();
            rankActivity.weekAdapter.notifyDataSetChanged();
            rankActivity.monthAdapter.notifyDataSetChanged();
        }
        // 加载完全部信息
        rankActivity.refreshButton.setVisibility(View.VISIBLE);
        rankActivity.loadingBar.setVisibility(View.GONE);
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        rankActivity.refreshButton.setVisibility(View.GONE);
        rankActivity.loadingBar.setVisibility(View.VISIBLE);
        // Emptying before the fetch keeps a reload from appending to old entries, and notifying
        // now makes the lists show empty while loading.
        rankActivity.dayItems.clear();
        rankActivity.weekItems.clear();
        rankActivity.monthItems.clear();
        rankActivity.dayAdapter.notifyDataSetChanged();
        rankActivity.weekAdapter.notifyDataSetChanged();
        rankActivity.monthAdapter.notifyDataSetChanged();
        super.onPreExecute();
    }
}
