/*
 * Drives LauncherActivity against the server from TestSupport.startServer, once with a network and
 * once without. With a network, the launch finishes, opens MainActivity and leaves ad, zt and
 * home_db JSON in the sctv_info preferences. Without one, it shows a toast, starts nothing and
 * stores no home_db. Each test polls for its outcome, because the outcome arrives after setup
 * returns.
 */
package com.elritia.sctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launch stores the server's ad, banners and home data, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.launched();
	}

	@Test
	public void launchStoresServerDataAndOpensMainScreen() throws Exception {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		TestSupport.waitFor(launcher::isFinishing);

		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		SharedPreferences info = launcher.getSharedPreferences("sctv_info", Context.MODE_PRIVATE);
		// Each stored value is parsed back as JSON, so a missing or malformed entry fails here
		// instead of passing a non-null check. home_db must be an array whose first object has
		// ChannelPath, and zt must hold at least two entries.
		assertTrue(new JSONObject(info.getString("ad", null)).getString("name").length() > 0);
		assertTrue(new JSONArray(info.getString("zt", null)).length() > 1);
		assertTrue(new JSONArray(info.getString("home_db", null)).getJSONObject(0).has("ChannelPath"));
	}

	@Test
	public void launchWithoutNetworkStaysAndToasts() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Turning off the default network is this test's only difference from the first, so the
		// toast and the missing home_db follow from the connectivity check alone.
		shadowOf(manager).setDefaultNetworkActive(false);
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("你的网络好像不太好耶~~~", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertNull(launcher.getSharedPreferences("sctv_info", Context.MODE_PRIVATE).getString("home_db", null));
	}
}
