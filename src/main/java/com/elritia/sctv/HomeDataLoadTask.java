/*
 * Builds the home screen's channel sections from the "home_db" JSON cached in preferences.
 * onPreExecute stops auto-scrolling, empties contentView and swaps the refresh button for the
 * progress bar. doInBackground parses each channel and its nested video list into a VideoList and
 * appends it to the activity's shared sections list. onPostExecute hands the sections to
 * Home2Activity.buildSections and restores the refresh button. Like BannerLoadTask it only
 * appends, relying on DataFetchTask to empty sections first.
 */
package com.elritia.sctv;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.elritia.sctv.model.VideoInfo;
import com.elritia.sctv.model.VideoList;
import com.elritia.sctv.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeDataLoadTask extends AsyncTask<Object, Object, Integer> {

	HomeDataLoadTask(Home2Activity activity) {
		this.activity = activity;
	}

	final Home2Activity activity;

	protected final Integer doInBackground(Object[] params) {
		int count = 0;

		try {
			List sections = this.activity.sections;

			String json = this.activity
					.getSharedPreferences("sctv_info", Context.MODE_PRIVATE).getString("home_db",
							null);
			if (AppUtils.isValid(json)) {
				JSONArray channels = new JSONArray(json);
				int length = channels.length();
				// count is the channel array length, including skipped "{}" entries, and it is not
				// reset on a parse error, so partly parsed sections can still be built.
				count = length;

				for (int i = 0; i < length; ++i) {
					JSONObject channel = channels.getJSONObject(i);
					if (!channel.toString().equals("{}")) {
						VideoList videoList = new VideoList();
						videoList.setName(channel.getString("ChannelName"));
						videoList.setId(channel.getString("ChannelPath"));
						// Content is itself a JSON string holding an array of videos, so it is
						// parsed a second time; if it fails isValid, the VideoList gets no video
						// list set.
						String content = channel.getString("Content");
						if (AppUtils.isValid(content)) {
                           ArrayList videos = new ArrayList();
							JSONArray items = new JSONArray(content);

							for (int j = 0; j < items.length(); ++j) {
								JSONObject item = items.getJSONObject(j);
								if (!item.toString().equals("{}")) {
									VideoInfo videoInfo = new VideoInfo();
									videoInfo.setUuid(item.getString("uuid"));
									videoInfo.setName(item.getString("name"));
									// Each video carries exactly one picture URL, wrapped in a
									// single-element array.
									videoInfo.setPictureUrls(new String[] {item.getString("pictureURL")});
									videoInfo.setUploadTime(item.getString("uploadTime"));
									videoInfo.setPlayTime(item.getString("playTime"));
									videoInfo.setVideoUrl(item.getString("videoURL"));
									videoInfo.setIsSaled(item.getString("IsSaled"));
									videos.add(videoInfo);
								}
							}

							videoList.setVideos(videos);
						}

						sections.add(videoList);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Integer.valueOf(count);
	}

	protected final void onPostExecute(Integer result) {
		// Sections are built only when the array was non-empty and at least one channel was
		// parsed; the refresh button and progress bar are restored in every case.
		if (result.intValue() != 0) {

			if(this.activity.sections != null &&
					this.activity.sections.size()>0)
			{
				Home2Activity.buildSections(this.activity, result);
			}

		}

		this.activity.refreshButton.setVisibility(View.VISIBLE);
		this.activity.progressBar.setVisibility(View.GONE);
		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		this.activity.autoScrolling = false;
		this.activity.contentView.removeAllViews();
		this.activity.refreshButton.setVisibility(View.GONE);
		this.activity.progressBar.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
}
