/*
 * Exercises MainActivity's tab setup and the version check that follows it. A newer server version
 * shows the update prompt. Declining starts no service, while confirming starts UpdateService with
 * the apk URL. The service downloads the file into the SCTV folder on external storage and starts
 * the package installer. A URL with no file stops the service without an installer.
 */
package com.elritia.sctv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TabHost;

import com.elritia.sctv.service.UpdateService;
import com.elritia.sctv.util.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The main screen and its version check; the update download its dialog starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String UPDATE = "发现新版本，是否立即更新？";
	/**
	 * Base URL returned by startServer, used to build the expected apk URL.
	 */
	private String base;

	@Before
	public void setUp() throws Exception {
		base = TestSupport.startServer();
		TestSupport.launched();
	}

	private static AlertDialog dialog() {
		// The dialog appears after setup returns, so the latest alert dialog is polled until one
		// exists.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The button's click is posted; the next step's dialog replaces the update one. */
	private static void click(AlertDialog update, int button) {
		update.getButton(button).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != update);
	}

	@Test
	public void tabsAndNewerVersionDeclined() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = main.getTabHost();
		// Each entry is a tag, an indicator label and an activity name stem, separated by spaces.
		// For example, "home 首页 Home2" expects tag home with content
		// com.elritia.sctv.Home2Activity.
		for (String tab : "home 首页 Home2,live 直播 Live,demand 点播 Demand,search 搜索 Search,more 更多 More".split(",")) {
			String[] t = tab.split(" ");
			TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(t[0]);
			assertEquals(t[1], shadowOf(spec).getIndicatorLabel());
			assertEquals("com.elritia.sctv." + t[2] + "Activity", shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		// The tab change listener is read from the shadow by reflection, because TabHost offers no
		// getter for it.
		assertTrue(ReflectionHelpers.getField(shadowOf(tabs), "listener") instanceof MainTabChangeListener);

		AlertDialog update = dialog();
		assertEquals(UPDATE, shadowOf(update).getMessage());
		click(update, AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(main).getNextStartedService());
	}

	@Test
	public void sameVersionGoesStraightOn() {
		// Setting the installed versionCode to 2 makes it equal to the server's version, so the
		// first dialog shown is something other than the update prompt.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.elritia.sctv").versionCode = 2;
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNotEquals(UPDATE, shadowOf(dialog()).getMessage());
	}

	@Test
	public void confirmedUpdateIsDownloadedAndInstalled() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		Intent start = shadowOf(main).getNextStartedService();
		assertEquals(base + "/tv/update/sctv.apk", start.getStringExtra("url"));

		// runService returns only after the service stops itself, so the installer intent is
		// already recorded when it is read.
		Intent install = shadowOf(runService(start)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(StorageUtils.getExternalStoragePath() + "/SCTV/sctv.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		// The downloaded file is compared byte for byte with a fresh fetch of the same URL.
		try (InputStream in = new URL(base + "/tv/update/sctv.apk").openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
	}

	@Test
	public void failedDownloadStopsWithoutInstaller() {
		// The intent carries only a url naming an apk the server does not have, so the service
		// must stop itself without starting an installer.
		Intent start = new Intent().putExtra("url", base + "/tv/update/none.apk");
		assertNull(shadowOf(runService(start)).getNextStartedActivity());
	}

	private static UpdateService runService(Intent intent) {
		// create followed by startCommand with flags 0 and start id 1 runs onStartCommand once, as
		// the system would.
		UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
		TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}
}
