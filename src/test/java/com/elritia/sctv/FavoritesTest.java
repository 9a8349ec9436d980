/*
 * Robolectric tests that fav and unfav list rows through their row buttons, then check the result
 * on the favorites screen opened from the More tab and in AppRestarter.favoriteStore. Each test
 * starts the local content server, whose base URL the expected video and image paths are built
 * from, and marks the app as launched. Rows come from the home tab as Home2ActivityTest.openHome
 * loads it, and the ids checked (m-1, t-1) belong to those rows.
 */
package com.elritia.sctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elritia.sctv.util.AppRestarter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Fav/unfav buttons of list rows, the store in info.db and the favorites list. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	private String base;

	@Before
	public void setUp() throws Exception {
		base = TestSupport.startServer();
		TestSupport.launched();
	}

	private static void tap(View row, int button) {
		// Only an ACTION_UP at (0, 0) is sent, with no DOWN first; the row buttons act on it, as
		// the toasts checked below show.
		row.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static boolean shows(View row, int button) {
		return row.findViewById(button).getVisibility() == View.VISIBLE;
	}

	/** The favorites list as the More tab's second entry opens it. */
	private static ActivityController<VideoListActivity> openFavorites() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		((ListView) more.findViewById(R.id.more_first_list)).performItemClick(null, 1, 1);
		// The click on the More list's second entry started an intent, which is replayed here to
		// build the favorites activity.
		return Robolectric.buildActivity(VideoListActivity.class, shadowOf(more).getNextStartedActivity()).setup();
	}

	@Test
	public void favedRowsAppearInFavoritesListAndUnfavRemovesThem() throws Exception {
		Home2Activity home = Home2ActivityTest.openHome().get();
		ListView movies = home.listViews[0];
		// Movies rows 0 and 2 are faved, so the favorites list should hold two rows with row 0
		// first.
		tap(movies.getChildAt(0), R.id.home_listview_item_fav);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		tap(movies.getChildAt(2), R.id.home_listview_item_fav);
		assertTrue(shows(movies.getChildAt(0), R.id.home_listview_item_unfav));

		VideoListActivity fav = openFavorites().get();
		assertEquals("我的收藏", ((TextView) fav.findViewById(R.id.videolist_title)).getText().toString());
		// The list fills asynchronously, hence the wait for exactly two rows.
		TestSupport.waitFor(() -> fav.listView.getChildCount() == 2);
		View first = fav.listView.getChildAt(0);
		assertEquals("熊猫宝宝", Home2ActivityTest.title(first));
		assertTrue(shows(first, R.id.home_listview_item_unfav));
		// Duration and creation time come from the stored row and are joined with one space.
		assertEquals("01:30:00 2013-05-01", ((TextView) first.findViewById(R.id.home_listview_item_timelong)).getText()
				+ " " + ((TextView) first.findViewById(R.id.home_listview_item_createtime)).getText());
		int m1 = Home2ActivityTest.serverPixel(base + "/img/m1.png");
		ImageView image = (ImageView) first.findViewById(R.id.home_listview_item_image);
		// The thumbnail loads in the background and is identified by its pixel (1, 1) matching the
		// server's m1.png.
		TestSupport.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) == m1);

		tap(first, R.id.home_listview_item_unfav);
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		TestSupport.waitFor(() -> fav.listView.getChildCount() == 1);
		assertEquals("川江号子", Home2ActivityTest.title(fav.listView.getChildAt(0)));
		// After unfaving row 0, its id m-1 is gone from the store and only the row 2 video
		// remains.
		assertFalse(AppRestarter.favoriteStore.isFavorite("m-1"));
		// The stored row keeps what its click needs: the video URL and the paid flag
		fav.onItemClick(fav.listView, null, 0, 0);
		assertEquals(base + "/video/m3.mp4", shadowOf(fav).getNextStartedActivity().getStringExtra("VIDEOPATH"));
	}

	@Test
	public void emptyFavoritesToastThenHomeRowFavAndUnfavAfterListCloses() {
		Home2Activity home = Home2ActivityTest.openHome().get();
		ActivityController<VideoListActivity> fav = openFavorites();
		// With nothing stored, the list shows a toast instead of rows.
		TestSupport.waitFor(() -> "没有收藏内容".equals(ShadowToast.getTextOfLatestToast()));
		// The favorites screen is destroyed, so the following fav and unfav act with no favorites
		// list open.
		fav.pause().stop().destroy();

		// First row of the home tab's second list, whose id is t-1.
		View row = home.listViews[1].getChildAt(0);
		tap(row, R.id.home_listview_item_fav);
		assertTrue(AppRestarter.favoriteStore.isFavorite("t-1"));
		// Unfav outside the favorites list removes the row from fav_table too
		tap(row, R.id.home_listview_item_unfav);
		assertTrue(shows(row, R.id.home_listview_item_fav));
		assertFalse(AppRestarter.favoriteStore.isFavorite("t-1"));
		// On reopening, the list must again find nothing stored.
		openFavorites();
		TestSupport.waitFor(() -> "没有收藏内容".equals(ShadowToast.getTextOfLatestToast()));
	}
}
