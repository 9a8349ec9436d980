/*
 * Types a keyword into SearchActivity, releases the search button, then checks the result panel
 * and list. A blank keyword only shows a toast, and a keyword with no match shows a not-found
 * message in the panel. Matches fill resultAdapter, where a free row plays and a paid row opens
 * the order page. Editing the keyword afterwards clears the list or hides the panel.
 */
package com.elritia.sctv;

import static com.elritia.sctv.PagerScreensTest.assertPlays;
import static com.elritia.sctv.PagerScreensTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.ListView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Keyword search on the server, with its empty-keyword, nothing-found and paid branches. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private SearchActivity search;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.launched();
		search = Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	private void searchFor(String keyword) {
		// The host keeps no focus of its own: the typed-in field has it, as on a device.
		shadowOf(search).setCurrentFocus(search.searchInput);
		search.searchInput.setText(keyword);
		search.findViewById(R.id.search_button).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private ListView results() {
		return (ListView) search.findViewById(R.id.search_list);
	}

	@Test
	public void keywordShowsServerMatchesAndRowPlays() {
		searchFor("熊猫");
		assertTrue(search.resultView.isShown());
		// While the request runs, the panel stays visible with the searching text, and it hides
		// once results arrive.
		assertEquals("正在搜索...", search.loadMoreText.getText().toString());
		TestSupport.waitFor(() -> search.resultAdapter.getCount() == 2);
		assertFalse(search.resultView.isShown());

		results().performItemClick(null, 1, 1);
		assertPlays(search, 100, "/video/t2.m3u8", "熊猫说新闻");

		// Changing the text drops the old results without starting a new search.
		search.searchInput.setText("熊");
		assertEquals(0, results().getCount());
	}

	@Test
	public void emptyKeywordNoMatchAndPaidMatch() {
		// A single space counts as empty, so the check works on the trimmed keyword.
		searchFor(" ");
		assertEquals("亲，您还没输入要搜索的内容哦！", ShadowToast.getTextOfLatestToast());
		assertFalse(search.resultView.isShown());

		searchFor("xyz");
		TestSupport.waitFor(() -> "没有搜到您要找的内容!".equals(search.loadMoreText.getText().toString()));
		assertTrue(search.resultView.isShown());
		assertEquals(0, search.resultAdapter.getCount());
		// Editing the text after a failed search hides the not-found panel.
		search.searchInput.setText("xy");
		assertFalse(search.resultView.isShown());

		searchFor("天府");
		TestSupport.waitFor(() -> search.resultAdapter.getCount() == 1);
		results().performItemClick(null, 0, 0);
		started(search, OrderPageActivity.class);
	}
}
