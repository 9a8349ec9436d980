/*
 * Fetches one page of videos for VideoListActivity and appends it to the shared items list.
 * fetchVideoPage picks the page file from activity.page. onPostExecute parses the JSON array into
 * VideoInfo objects, reads the total page count from the first item, and increments page so the
 * next run fetches the following page. RefreshClickListener clears items and resets page for a
 * fresh list, while LoadMoreClickListener leaves them so the new page is appended.
 */
package com.elritia.sctv;

import android.os.AsyncTask;
import android.view.View;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.model.VideoInfo;
import com.elritia.sctv.util.AppUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 影视列表加载任务。
 */
final class VideoListLoadTask extends AsyncTask<Void, Void, String> {

  final VideoListActivity activity;

  VideoListLoadTask(VideoListActivity activity) {
    this.activity = activity;
  }

  private String fetchVideoPage() {
    String response = null;
    // Page 0 uses the plain file name and later pages add "_n": page 0 gives ch_db.json and page 2
    // gives ch_db_2.json.
    if (activity.page == 0) {
      activity.pageSuffix = "";
    } else {
      activity.pageSuffix = "_" + activity.page;
    }
    try {
      StringBuilder urlBuilder = new StringBuilder();
      urlBuilder.append("http://203.0.113.10/sctv/api/vod/").append(activity.itemUrl)
          .append("/ch_db").append(activity.pageSuffix)
          .append(".json");
      response = ServerApi.fetchContent(urlBuilder.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }

  @Override
  protected String doInBackground(Void... params) {
    return fetchVideoPage();
  }

  @Override
  protected void onPostExecute(String result) {
    if (AppUtils.isValid(result)) {
      try {
        List<VideoInfo> videos = activity.items;
        // The trimmed text is checked as well before it is parsed as a JSON array.
        if(AppUtils.isValid(result.trim())){
         JSONArray jsonArray = new JSONArray(result);
         for (int i = 0; i < jsonArray.length(); i++) {
        	 JSONObject jsonObject = jsonArray.getJSONObject(i);
        	 // Empty objects are skipped. A missing key in a non-empty object throws
        	 // JSONException, which ends the loop; items already added stay in the list.
        	 if(jsonObject.toString().equals("{}"))
        		 continue;
        	 VideoInfo videoItem = new VideoInfo();
             videoItem.setName(jsonObject.getString("name"));
             videoItem.setUuid(jsonObject.getString("uuid"));
             videoItem.setPictureUrls(new String[] { jsonObject.getString("pictureURL") });
             videoItem.setUploadTime(jsonObject.getString("uploadTime"));
             videoItem.setPlayTime(jsonObject.getString("playTime"));
             videoItem.setVideoUrl(jsonObject.getString("videoURL"));
             videoItem.setDescription(jsonObject.getString("videoDesc"));
             videoItem.setPageCount(jsonObject.getString("PageCount"));
             videoItem.setIsSaled(jsonObject.getString("IsSaled"));
             videos.add(videoItem);
        }
        }
       
      } catch (Exception e) {
        e.printStackTrace();
      }
      // 首条记录带有总页数
      try {
        // The count comes from the first item of the whole list, not of this page. Any failure
        // here, such as an empty list or a missing or non-numeric count, sets pageCount to 0, and
        // LoadMoreClickListener then refuses further pages.
        activity.currentItem = (VideoInfo) activity.items.get(0);
        String countString = activity.currentItem.getPageCount();
        activity.pageCount = Integer.parseInt(countString);
      } catch (Exception e) {
        activity.pageCount = 0;
      }
      // 刷新列表
      activity.listView.setVisibility(View.GONE);
      activity.adapter.notifyDataSetChanged();
      activity.listView.setVisibility(View.VISIBLE);
      // 页号自增
      activity.page++;
    }
    // The footer and top controls are reset on every outcome.
    activity.loadMoreText.setText("更多...");
    activity.loadMoreBar.setVisibility(View.GONE);
    activity.refreshButton.setVisibility(View.VISIBLE);
    activity.loadingBar.setVisibility(View.GONE);
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute() {
    activity.refreshButton.setVisibility(View.GONE);
    activity.loadingBar.setVisibility(View.VISIBLE);
    super.onPreExecute();
  }

}
