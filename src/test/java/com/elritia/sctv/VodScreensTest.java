/*
 * Walks the on-demand screens in the order a user reaches them: DemandActivity lists channels, a
 * plain channel opens VideoListActivity and one with sub-channels opens SortListActivity, and the
 * video list pages through the server's ch_db files. Each screen is built from the intent captured
 * on the previous one, and TestSupport.refreshWith rewrites a served JSON file to check both a
 * changed list and data that does not parse. Screens load on background tasks, so every read first
 * waits until the refresh button is shown and rows exist.
 */
package com.elritia.sctv;

import static com.elritia.sctv.PagerScreensTest.assertPlays;
import static com.elritia.sctv.PagerScreensTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elritia.sctv.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** VOD channels, sort list, paged video list: each opened with the extras its caller gives. */
@RunWith(RobolectricTestRunner.class)
public class VodScreensTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.launched();
	}

	private static String rowName(View row) {
		return ((TextView) row.findViewById(R.id.live_item_name)).getText().toString();
	}

	/** The names the rows show, each row drawn as its list draws it. */
	static List<String> rowNames(ListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// No recycled row and no parent, so the adapter inflates and binds a fresh row for
			// each position.
			names.add(rowName(adapter.getView(i, null, null)));
		}
		return names;
	}

	private static VideoListActivity videoList(Intent intent) {
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
		// Waits for both the refresh button and at least one row, which together mark the end of
		// the first load.
		TestSupport.waitFor(() -> list.refreshButton.isShown() && list.adapter.getCount() > 0);
		return list;
	}

	private static List<String> names(List items) {
		List<String> names = new ArrayList<String>();
		for (Object item : items) {
			names.add(((VideoInfo) item).getName());
		}
		return names;
	}

	@Test
	public void channelsOpenVideoListOrSortListBySubChannel() throws Exception {
		DemandActivity demand = Robolectric.buildActivity(DemandActivity.class).setup().get();
		TestSupport.waitFor(() -> demand.refreshButton.isShown() && demand.adapter.getCount() > 0);
		ListView list = (ListView) demand.findViewById(R.id.demand_list);
		// Drawn with the list as parent, as the list itself would lay the row out.
		View row = demand.adapter.getView(0, null, list);
		assertEquals("电影", rowName(row));
		ImageView logo = (ImageView) row.findViewById(R.id.live_item_image);
		// The server's pictures are 64 px wide, the placeholder logo 48.
		TestSupport.waitFor(() -> logo.getDrawable().getIntrinsicWidth() == 64);

		list.performItemClick(null, 0, 0);
		Intent videos = started(demand, VideoListActivity.class);
		assertEquals("电影", videos.getStringExtra("title_name"));
		assertEquals("movie", videos.getStringExtra("item_url"));
		list.performItemClick(null, 1, 1);
		// Kept for later: the sort list screen below is built from exactly this intent.
		Intent sorts = started(demand, SortListActivity.class);
		// After a refresh whose list gained a channel at the top, each row shows the channel it opens
		assertEquals(List.of("电影", "综艺"), rowNames(demand.adapter));
		// Replaces the leading bracket of the served array, so the new channel with subChannel 0
		// becomes row 0 and the old rows move down by one.
		TestSupport.refreshWith("sctv/api/vod/vod.json", text -> "[{\"ChannelName\":\"纪录片\",\"ChannelPath\":\"doc\","
				+ "\"subChannel\":\"0\",\"logoURL\":\"\"}," + text.substring(1), demand.refreshButton);
		assertEquals(List.of("纪录片", "电影", "综艺"), rowNames(demand.adapter));
		list.performItemClick(null, 0, 0);
		assertEquals("纪录片", started(demand, VideoListActivity.class).getStringExtra("title_name"));
		// Data that does not parse leaves the list empty, with the refresh button back for a retry
		TestSupport.refreshWith("sctv/api/vod/vod.json", text -> "<html>", demand.refreshButton);
		assertEquals(0, demand.adapter.getCount());

		// Built from the captured intent of the second channel, so it shows that channel's title
		// and its sub-channels.
		SortListActivity sort = Robolectric.buildActivity(SortListActivity.class, sorts).setup().get();
		TestSupport.waitFor(() -> sort.refreshButton.isShown() && sort.listAdapter.getCount() > 0);
		ListView sortList = (ListView) sort.findViewById(R.id.sortlist_list);
		assertEquals("综艺", ((TextView) sort.findViewById(R.id.sortlist_title)).getText().toString());
		assertEquals("音乐", rowName(sort.listAdapter.getView(1, null, sortList)));
		sortList.performItemClick(null, 0, 0);
		Intent talk = started(sort, VideoListActivity.class);
		assertEquals("脱口秀", talk.getStringExtra("title_name"));
		assertEquals("show/talk", talk.getStringExtra("item_url"));
		// A refresh with unchanged data keeps the two sub-channels.
		sort.refreshButton.performClick();
		TestSupport.waitFor(() -> sort.refreshButton.isShown());
		assertEquals(2, sort.listAdapter.getCount());
		// Objects that carry only a name are expected to leave the list empty rather than show
		// half-filled rows.
		TestSupport.refreshWith("sctv/api/vod/show/subChannel.json", text -> "[{\"ChannelName\":\"音乐\"}]", sort.refreshButton);
		assertEquals(0, sort.listAdapter.getCount());
		sort.findViewById(R.id.sortlist_back).performClick();
		assertTrue(sort.isFinishing());

		// A one-page list ends at once; its .m3u8 row plays as live.
		VideoListActivity shows = videoList(talk);
		((View) shows.loadMoreText.getParent()).performClick();
		// The talk list fits in one page, so the first load-more tap only shows a toast.
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// Row 1 points at an .m3u8 file and is expected to start the player with key 100.
		shows.listView.performItemClick(null, 1, 1);
		assertPlays(shows, 100, "/video/t2.m3u8", "熊猫说新闻");
	}

	@Test
	public void videoListPagesThroughMoreUntilThePageCount() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
		intent.putExtra("title_name", "电影");
		intent.putExtra("item_url", "movie");
		VideoListActivity list = videoList(intent);
		// The load-more footer is clicked through the parent of its text view.
		View more = (View) list.loadMoreText.getParent();
		assertEquals(List.of("熊猫宝宝", "蜀道英雄"), names(list.items));

		// One tap appends the second page, taking the list from 2 to 4 items; waiting for the
		// button as well makes sure the load has ended.
		more.performClick();
		TestSupport.waitFor(() -> list.items.size() == 4 && list.refreshButton.isShown());
		assertEquals(List.of("熊猫宝宝", "蜀道英雄", "川江号子", "峨眉云海"), names(list.items));
		// The page count is now reached, so the second tap only shows a toast and the list keeps
		// its 4 items.
		more.performClick();
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(4, list.items.size());

		list.listView.performItemClick(null, 3, 3);
		assertPlays(list, 10, "/video/m4.mp4", "峨眉云海");
		// Unlike row 3, row 1 opens the order page instead of the player.
		list.listView.performItemClick(null, 1, 1);
		started(list, OrderPageActivity.class);

		// Refreshing drops the appended page and shows only the first two items again.
		list.refreshButton.performClick();
		TestSupport.waitFor(() -> list.refreshButton.isShown() && list.items.size() > 0);
		assertEquals(List.of("熊猫宝宝", "蜀道英雄"), names(list.items));
		// Rows lacking the fields the list needs leave it empty after this refresh.
		TestSupport.refreshWith("sctv/api/vod/movie/ch_db.json", text -> "[{\"name\":\"熊猫宝宝\"}]", list.refreshButton);
		assertEquals(0, list.items.size());
		list.findViewById(R.id.videolist_back).performClick();
		assertTrue(list.isFinishing());
	}
}
