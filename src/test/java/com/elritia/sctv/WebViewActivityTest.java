/*
 * Checks WebViewActivity in both modes, built from the same extras its callers use: with isParse
 * false the given url is loaded at once, and with isParse true the page address is looked up first
 * on a background task. Loaded URLs are read from the WebView shadow, and each is expected to end
 * with a ?t= number.
 */
package com.elritia.sctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page in direct mode (notice) and parse mode (about), and its back button. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	private String base;

	@Before
	public void setUp() throws Exception {
		base = TestSupport.startServer();
		TestSupport.launched();
	}

	/** The intent NoticeClickListener builds for the home page's notice. */
	private Intent notice() {
		return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("title", "最新公告")
				.putExtra("isParse", false).putExtra("url", base + "/tv/notice.html");
	}

	private static String loaded(WebViewActivity page) {
		return shadowOf(page.webView).getLastLoadedUrl();
	}

	@Test
	public void directAndParseModesLoadTheirPagesAndBackCloses() {
		WebViewActivity direct = Robolectric.buildActivity(WebViewActivity.class, notice()).setup().get();
		assertEquals("最新公告", ((TextView) direct.findViewById(R.id.webview_title)).getText().toString());
		// The dots of base are escaped because in a regex they would match any character; t must
		// consist of digits.
		assertTrue(loaded(direct).matches(base.replace(".", "\\.") + "/tv/notice\\.html\\?t=\\d+"));
		direct.findViewById(R.id.webview_back).performClick();
		assertTrue(direct.isFinishing());

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		((ListView) more.findViewById(R.id.more_first_list)).performItemClick(null, 4, 4);
		// Item 4 of the More screen's first list opens the about page in parse mode, so the
		// captured intent is started.
		WebViewActivity about = Robolectric.buildActivity(WebViewActivity.class,
				shadowOf(more).getNextStartedActivity()).setup().get();
		TestSupport.waitFor(() -> loaded(about) != null);
		assertTrue(loaded(about).matches(base.replace(".", "\\.") + "/tv/about\\.html\\?t=\\d+"));
	}

	@Test
	public void parseModeWithoutPageLoadsNothing() {
		// The url leads to no page, so the parse lookup finds nothing to load.
		Intent missing = notice().putExtra("isParse", true).putExtra("url", "http://203.0.113.10/tv/api/none.json");
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, missing).setup().get();
		AtomicBoolean done = new AtomicBoolean();
		// AsyncTask runs tasks one at a time on SERIAL_EXECUTOR, so this marker runs only after
		// the page's lookup; idling the looper then delivers the lookup's result.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		TestSupport.waitFor(done::get);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(loaded(page));
	}
}
