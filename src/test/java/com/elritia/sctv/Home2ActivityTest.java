/*
 * Robolectric tests for the home tab: its notice line, the banner gallery with page dots, the
 * section lists, refresh, item clicks and the banner auto-scroll. openHome follows the real start
 * path from LauncherActivity through MainActivity to the tab's own intent, so the tab loads what
 * the launch stored; other test classes reuse openHome, serverPixel and title. Images are
 * identified by comparing pixel (1, 1) of a shown bitmap with the same pixel of the file fetched
 * from the local server.
 */
package com.elritia.sctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home tab with notice, banners, sections and refresh, on the launch's stored data. */
@RunWith(RobolectricTestRunner.class)
public class Home2ActivityTest {
	private String base;

	@Before
	public void setUp() throws Exception {
		base = TestSupport.startServer();
		TestSupport.launched();
	}

	/** Launch, main screen, then the home tab started from its tab intent, loaded. */
	static ActivityController<Home2Activity> openHome() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// The launcher finishes after loading, and the intent it started last builds the main
		// screen.
		TestSupport.waitFor(launcher::isFinishing);
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		// The tab's content intent as the TabHost spec "home" holds it, so the tab starts with the
		// same extras as in the app.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("home")).getContentAsIntent();
		ActivityController<Home2Activity> c = Robolectric.buildActivity(Home2Activity.class, tab).setup();
		Home2Activity home = c.get();
		// The tab counts as loaded once dots and lists exist and the second list shows its three
		// rows.
		TestSupport.waitFor(() -> home.dots != null && home.listViews != null && home.listViews[1].getChildCount() == 3);
		return c;
	}

	static int serverPixel(String url) throws Exception {
		// Fetches the image straight from the server and samples pixel (1, 1), the pixel the tests
		// read from shown bitmaps.
		return BitmapFactory.decodeStream(new URL(url).openStream()).getPixel(1, 1);
	}

	static String title(View row) {
		return ((TextView) row.findViewById(R.id.home_listview_item_title)).getText().toString();
	}

	static boolean dotSelected(Home2Activity home, int i) {
		// A dot counts as selected when its background was created from R.drawable.dot_select.
		return shadowOf(home.dots[i].getBackground()).getCreatedFromResId() == R.drawable.dot_select;
	}

	static void opens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	private static Intent click(Home2Activity home, View parent, int position) {
		// Calls the tab's click handler directly, with no row view, and returns the activity that
		// click started.
		home.onItemClick((android.widget.AdapterView<?>) parent, null, position, 0);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeShowsNoticeBannersSectionsAndRefreshes() throws Exception {
		Home2Activity home = openHome().get();

		assertEquals(View.VISIBLE, home.adView.getVisibility());
		assertEquals("最新公告：示例频道开播", home.adView.getText().toString());
		home.adView.performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		opens(WebViewActivity.class, web);
		// The notice opens WebViewActivity with the server's notice page as its URL.
		assertEquals(base + "/tv/notice.html", web.getStringExtra("url"));

		// Four banners give four dots, and only the first is selected at start.
		assertEquals(4, home.topPointView.getChildCount());
		assertTrue(dotSelected(home, 0) && !dotSelected(home, 1));
		int zt1 = serverPixel(base + "/img/zt1.png");
		View banner = home.topGallery.getChildAt(0);
		TestSupport.waitFor(() -> banner.getBackground() instanceof BitmapDrawable
				&& ((BitmapDrawable) banner.getBackground()).getBitmap().getPixel(1, 1) == zt1);

		// Four children: a header and a list for each of the two sections.
		assertEquals(4, home.contentView.getChildCount());
		assertEquals("热播电影", ((TextView) home.contentView.getChildAt(0)).getText().toString());
		ListView movies = home.listViews[0];
		// Movies show four rows, three items and a last row that opens the whole section, as the
		// click on position 3 shows.
		assertEquals(4, movies.getChildCount());
		Intent play = click(home, movies, 0);
		opens(VideoPlayer.class, play);
		assertEquals(base + "/video/m1.mp4", play.getStringExtra("VIDEOPATH"));
		assertEquals("熊猫宝宝", play.getStringExtra("itemName"));
		// This extra is 10 for this item, and 100 for the live banner in the next test.
		assertEquals(10, play.getIntExtra("解析播放地址的标准副", 0));
		Intent all = click(home, movies, 3);
		opens(VideoListActivity.class, all);
		assertEquals("热播电影", all.getStringExtra("title_name"));
		assertEquals("movie", all.getStringExtra("item_url"));

		home.refreshButton.performClick();
		// Rebuilt once: four banners and dots, two headers and two lists, not doubled
		TestSupport.waitFor(() -> home.progressBar.getVisibility() == View.GONE && home.listViews[1].getChildCount() == 3);
		assertEquals("4 4 4", home.topItems.size() + " " + home.topPointView.getChildCount() + " " + home.contentView.getChildCount());
	}

	@Test
	public void bannersWrapToTheShownOneAndPaidItemsNeedVip() {
		Home2Activity home = openHome().get();
		// baseIndex is where banner 0 sits among the gallery's positions, which repeat every four
		// banners.
		int base0 = home.baseIndex;
		View gallery = home.topGallery;

		// base0 + 4 wraps back to the first banner, a live item whose extra is 100.
		Intent live = click(home, gallery, base0 + 4);
		opens(VideoPlayer.class, live);
		assertEquals(100, live.getIntExtra("解析播放地址的标准副", 0));
		Intent list = click(home, gallery, base0 + 1);
		opens(VideoListActivity.class, list);
		assertEquals("movie", list.getStringExtra("item_url"));
		// Banner 2 is paid, so without VIP it opens the order page.
		opens(OrderPageActivity.class, click(home, gallery, base0 + 2));
		// The banner before the first one is the last one, as the gallery shows it
		Intent sort = click(home, gallery, base0 - 1);
		opens(SortListActivity.class, sort);
		assertEquals("show", sort.getStringExtra("item_url"));

		// Movies row 1 is paid as well.
		opens(OrderPageActivity.class, click(home, home.listViews[0], 1));

		SCTVApplication.vipActive = true;
		// base0 - 2 is the same banner as base0 + 2, which now plays vip.mp4 because vipActive is
		// set.
		Intent vip = click(home, gallery, base0 - 2);
		assertEquals(base + "/video/vip.mp4", vip.getStringExtra("VIDEOPATH"));
		assertEquals(10, vip.getIntExtra("解析播放地址的标准副", 0));
		assertEquals(base + "/video/m2.mp4", click(home, home.listViews[0], 1).getStringExtra("VIDEOPATH"));
	}

	/** A home tab whose load tasks have all ended. */
	private static Home2Activity settled() {
		Home2Activity home = Robolectric.buildActivity(Home2Activity.class).setup().get();
		AtomicBoolean done = new AtomicBoolean();
		// Runs after the tab's own tasks, which share this executor
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		TestSupport.waitFor(done::get);
		// Runs what the finished tasks posted back to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void bannersWithoutSavedSectionsAndBannersAllEmpty() {
		SharedPreferences prefs = openHome().get().getSharedPreferences("sctv_info", Context.MODE_PRIVATE);
		// With home_db removed the saved sections are gone, yet the banners still give four dots
		// and banner 1 still opens its list.
		prefs.edit().remove("home_db").commit();
		Home2Activity bare = settled();
		assertEquals(4, bare.topPointView.getChildCount());
		opens(VideoListActivity.class, click(bare, bare.topGallery, bare.baseIndex + 1));

		// Two banner entries with no fields yield no dots.
		prefs.edit().putString("zt", "[{},{}]").commit();
		assertEquals(0, settled().topPointView.getChildCount());
	}

	/** A cancelled Timer refuses new tasks. */
	private static boolean cancelled(Timer timer) {
		try {
			// The task is scheduled ten minutes ahead, so it never runs during the test; a live
			// timer simply accepts it.
			timer.schedule(new TimerTask() { public void run() { } }, 600000);
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	@Test
	public void autoScrollAdvancesAndStopsOnTouchAndPause() {
		ActivityController<Home2Activity> c = openHome();
		Home2Activity home = c.get();
		int start = home.topGallery.getSelectedItemPosition();
		// The timer moves the gallery on by one position, and the dot follows.
		TestSupport.waitFor(() -> home.topGallery.getSelectedItemPosition() == start + 1);
		assertTrue(dotSelected(home, 1) && !dotSelected(home, 0));

		Timer first = home.timer;
		// A touch down cancels the running timer, and the following up leaves a new one in
		// home.timer.
		home.topGallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(cancelled(first));
		home.topGallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(!cancelled(home.timer));

		first = home.timer;
		// Pausing cancels the timer, and resuming builds a fresh one.
		c.pause();
		assertTrue(cancelled(first));
		c.resume();
		assertTrue(!cancelled(home.timer));
	}
}
