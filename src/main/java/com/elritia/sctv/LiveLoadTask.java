/*
 * Loads the live channel list from the server and splits it across the three lists of
 * LiveActivity. onPreExecute clears all three lists, notifies their adapters and shows the
 * progress bar. doInBackground only downloads the text. onPostExecute parses it on the UI thread,
 * files each channel by its trimmed liveSort value, sorts each list with IdComparator and
 * refreshes the adapters.
 */
package com.elritia.sctv;

import android.os.AsyncTask;
import android.view.View;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.model.ProgramDetail;
import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.util.IdComparator;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class LiveLoadTask extends AsyncTask<Object, Object, String> {
	LiveLoadTask(LiveActivity activity) {
		this.activity = activity;
	}

	final LiveActivity activity;

	private static String fetchLiveJson() {
		// Stays null when the download throws; onPostExecute checks the result with
		// AppUtils.isValid before parsing.
		String content = null;
		try {
			content = ServerApi
					.fetchContent("http://203.0.113.10/tv/api/live/live.json");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}

	protected final String doInBackground(Object[] params) {
		return fetchLiveJson();
	}

	protected final void onPostExecute(String result) {
		if (AppUtils.isValid(result)) {

			try {
				List firstList = this.activity.items;
				List secondList = this.activity.items2;
				List otherList = this.activity.items3;
				if (AppUtils.isValid(result)) {
					JSONArray lives = new JSONArray(result);

					for (int i = 0; i < lives.length(); ++i) {
						JSONObject live = lives.getJSONObject(i);
						if (!live.toString().equals("{}")) {
							ProgramDetail program = new ProgramDetail();
							// Trimmed so " 1" and "1" land in the same list.
							String sort = live.getString("liveSort").trim();
							program.setSort(sort);
							program.setNo(live.getString("No"));
							program.setName(live.getString("livename"));
							program.setLogoUrls(new String[] { live
									.getString("logoURL") });
							program.setLiveUrl(live.getString("liveURL"));
							program.setIsSaled(live.getString("IsSaled"));

							// "1" goes to items, "2" to items2, and any other value to items3.
							if (sort.equals("1")) {
								firstList.add(program);
							} else if (sort.equals("2")) {
								secondList.add(program);
							} else {
								otherList.add(program);
							}
						}
					}
				}

				// A parse error jumps past the sorting, leaving channels added before it in
				// arrival order.
				Collections.sort(firstList, new IdComparator());
				Collections.sort(secondList, new IdComparator());
				Collections.sort(otherList, new IdComparator());

			} catch (Exception e) {
				e.printStackTrace();
			}

			this.activity.adapter.notifyDataSetChanged();
			this.activity.adapter2.notifyDataSetChanged();
			this.activity.adapter3.notifyDataSetChanged();
		}

		// The refresh button and progress bar are restored whether or not anything loaded.
		this.activity.refreshButton.setVisibility(View.VISIBLE);
		this.activity.progressBar.setVisibility(View.GONE);
		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		this.activity.refreshButton.setVisibility(View.GONE);
		this.activity.progressBar.setVisibility(View.VISIBLE);
		this.activity.items.clear();
		this.activity.items2.clear();
		this.activity.items3.clear();
		this.activity.adapter.notifyDataSetChanged();
		this.activity.adapter2.notifyDataSetChanged();
		this.activity.adapter3.notifyDataSetChanged();
		super.onPreExecute();
	}
}
