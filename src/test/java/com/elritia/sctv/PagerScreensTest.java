/*
 * Covers LiveActivity and RankActivity. Each loads a server list, splits it across three adapters
 * shown as ViewPager pages, and switches pages when a button is released. A row either starts
 * VideoPlayer with a key, server path and title, or starts OrderPageActivity. refreshWith edits
 * the server's JSON and refreshes, showing that rows follow new data and that a malformed entry
 * empties the list. show, started and assertPlays are shared with other screen tests.
 */
package com.elritia.sctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elritia.sctv.model.ProgramDetail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Live and rank: three pager pages of lists, switched by buttons; a row plays or asks to order. */
@RunWith(RobolectricTestRunner.class)
public class PagerScreensTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.launched();
		// The host's default network has no type name, which a device's always has.
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		ReflectionHelpers.setField(manager.getActiveNetworkInfo(), "mTypeName", "WIFI");
	}

	/** Releases the button; returns the shown page bound to adapter. */
	static ListView show(Activity screen, int buttonId, int pagerId, int index, ListAdapter adapter) {
		// Only an ACTION_UP is sent, with zero times and coordinates, since the buttons act on
		// release.
		screen.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ViewPager pager = (ViewPager) screen.findViewById(pagerId);
		assertEquals(index, pager.getCurrentItem());
		assertNotNull(screen.findViewById(R.id.mark_view).getAnimation());
		// Pager children are not ordered by page index, so the shown page is found by its adapter.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (((ListView) pager.getChildAt(i)).getAdapter() == adapter) {
				return (ListView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("page not shown");
	}

	static Intent started(Activity screen, Class expected) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The screen started the player with this key, server path and title. */
	static void assertPlays(Activity screen, int key, String path, String name) {
		Intent play = started(screen, VideoPlayer.class);
		// The extra's name is used exactly as the app spells it. Live and search rows send 100,
		// and rank rows send 10.
		assertEquals(key, play.getIntExtra("解析播放地址的标准副", 0));
		// Expected paths are relative to the server's base URL, held in the sctv.server system
		// property.
		assertEquals(System.getProperty("sctv.server") + path, play.getStringExtra("VIDEOPATH"));
		assertEquals(name, play.getStringExtra("itemName"));
	}

	private static List<String> names(List items) {
		List<String> names = new ArrayList<String>();
		for (Object item : items) {
			names.add(((ProgramDetail) item).getName());
		}
		return names;
	}

	@Test
	public void liveSplitsSortsAndPlaysOrOrders() throws Exception {
		LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
		// Loading is done once the refresh button is visible again and the first adapter has rows.
		TestSupport.waitFor(() -> live.refreshButton.isShown() && live.adapter.getCount() > 0);
		assertEquals(List.of("本台新闻", "本台文化", "本台综合"), names(live.items));
		assertEquals(List.of("城市影视", "城市体育"), names(live.items2));
		assertEquals(List.of("少儿频道", "熊猫频道"), names(live.items3));

		// The third page's second row plays directly, while the second page's first row opens the
		// order page instead.
		show(live, R.id.other_button, R.id.live_viewpage, 2, live.adapter3).performItemClick(null, 1, 1);
		assertPlays(live, 100, "/video/panda.m3u8", "熊猫频道");
		show(live, R.id.cctv_button, R.id.live_viewpage, 1, live.adapter2).performItemClick(null, 0, 0);
		started(live, OrderPageActivity.class);

		// After a refresh whose list gained a channel at the top, each row shows the channel it plays
		assertEquals(List.of("本台新闻", "本台文化", "本台综合"), VodScreensTest.rowNames(live.adapter));
		// The prepended channel has liveSort 1 and IsSaled false, so it becomes the first row of
		// the first page and plays the md.m3u8 path from the server.
		TestSupport.refreshWith("tv/api/live/live.json", text -> "[{\"liveSort\":\"1\",\"No\":\"0\",\"livename\":\"蒙顶山台\","
				+ "\"logoURL\":\"\",\"liveURL\":\"${base}/video/md.m3u8\",\"IsSaled\":\"false\"}," + text.substring(1), live.refreshButton);
		assertEquals(List.of("蒙顶山台", "本台新闻", "本台文化", "本台综合"), VodScreensTest.rowNames(live.adapter));
		show(live, R.id.sctv_button, R.id.live_viewpage, 0, live.adapter).performItemClick(null, 0, 0);
		assertPlays(live, 100, "/video/md.m3u8", "蒙顶山台");
		// A channel lacking a key ends the parse; the refresh button comes back for a retry
		TestSupport.refreshWith("tv/api/live/live.json", text -> "[{\"liveSort\":\"1\"}," + text.substring(1), live.refreshButton);
		assertEquals(0, live.adapter.getCount());
	}

	@Test
	public void rankSplitsByFlagAndPlaysOrOrders() throws Exception {
		RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
		TestSupport.waitFor(() -> rank.refreshButton.isShown() && rank.dayAdapter.getCount() > 0);
		// Rank splits the server's items by their flag, giving one day, two week and one month
		// item.
		assertEquals(List.of(1, 2, 1), List.of(rank.dayItems.size(), rank.weekItems.size(), rank.monthItems.size()));

		show(rank, R.id.week_button, R.id.rank_viewpage, 1, rank.weekAdapter).performItemClick(null, 0, 0);
		assertPlays(rank, 10, "/video/t1.mp4", "麻辣脱口秀");
		show(rank, R.id.month_button, R.id.rank_viewpage, 2, rank.monthAdapter).performItemClick(null, 0, 0);
		started(rank, OrderPageActivity.class);

		rank.refreshButton.performClick();
		TestSupport.waitFor(() -> rank.refreshButton.isShown());
		// A plain refresh reloads the same data, so the three lists still total 1 + 2 + 1 = 4.
		assertEquals(4, rank.dayAdapter.getCount() + rank.weekAdapter.getCount() + rank.monthAdapter.getCount());
		// Prepending an entry with only a flag makes the parse fail, leaving the day list empty.
		TestSupport.refreshWith("video/api/rank/top.json", text -> "[{\"flag\":\"day\"}," + text.substring(1), rank.refreshButton);
		assertEquals(0, rank.dayAdapter.getCount());
		rank.findViewById(R.id.rank_back).performClick();
		assertTrue(rank.isFinishing());
	}
}
