/*
 * Covers MoreActivity's three lists. Items in the first list open five screens with their extras.
 * The cache row reports and clears the size of the cache_image folder. The push row's checkbox
 * stores the push flag and sets or cancels the NotifyReceiver alarm. Helpers render a list's first
 * row through its adapter, so the tests read the views the screen would show.
 */
package com.elritia.sctv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elritia.sctv.receiver.NotifyReceiver;
import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.util.StorageUtils;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab's entries, cache clearing and push switch. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.launched();
	}

	private static MoreActivity more() {
		return Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	private static View row(MoreActivity more, int listId) {
		ListView list = (ListView) more.findViewById(listId);
		// getView with a null convertView builds a fresh row from the adapter's current data,
		// which is how cacheSize sees the new figure after clearing.
		return list.getAdapter().getView(0, null, list);
	}

	private static String cacheSize(MoreActivity more) {
		return ((TextView) row(more, R.id.more_cache_list).findViewById(R.id.more_cache_size)).getText().toString();
	}

	@Test
	public void entriesOpenTheirScreens() {
		MoreActivity more = more();
		ListView first = (ListView) more.findViewById(R.id.more_first_list);
		Class<?>[] screens = { RankActivity.class, VideoListActivity.class, OrderActivity.class,
				FindCodeActivity.class, WebViewActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Position and id are both i. Only index 1 sets isFav, and only index 4 sets isParse
			// along with the about URL.
			first.performItemClick(null, i, i);
			Intent next = shadowOf(more).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(i == 1, next.getBooleanExtra("isFav", false));
			assertEquals(i == 4, next.getBooleanExtra("isParse", false));
			if (i == 4) {
				assertEquals("http://203.0.113.10/tv/api/about.json", next.getStringExtra("url"));
			}
		}
	}

	@Test
	public void cacheRowShowsSizeAndClears() throws Exception {
		File cache = new File(StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/");
		cache.mkdirs();
		try (RandomAccessFile f = new RandomAccessFile(new File(cache, "a"), "rw")) {
			// 1572864 bytes is 1.5 × 1024 × 1024, which the row formats as 1.5M; once cleared, the
			// same row reads 0.0M.
			f.setLength(1572864);
		}
		MoreActivity more = more();
		assertEquals("1.5M", cacheSize(more));

		((ListView) more.findViewById(R.id.more_cache_list)).performItemClick(null, 0, 0);
		// Clearing shows a progress dialog right away. The dialog must be gone and the folder
		// empty by the time the done toast appears.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		TestSupport.waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
		assertEquals(0, cache.listFiles().length);
		assertEquals("0.0M", cacheSize(more));
	}

	@Test
	public void pushSwitchSavesAndSetsOrCancelsAlarm() {
		// Push is stored as off first, so the box starts unchecked and checking it is a real
		// change.
		RuntimeEnvironment.getApplication().getSharedPreferences("sctv_info", Context.MODE_PRIVATE).edit().putBoolean("push", false).commit();
		MoreActivity more = more();
		CheckBox box = (CheckBox) row(more, R.id.more_push_list).findViewById(R.id.push_item_box);
		assertFalse(box.isChecked());
		ShadowAlarmManager alarms = shadowOf(more.getSystemService(AlarmManager.class));

		box.setChecked(true);
		assertTrue(AppUtils.isPushEnabled(more));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		// Checking the box schedules a repeating alarm every 150000 ms (2.5 minutes) whose
		// PendingIntent targets NotifyReceiver. Unchecking it leaves no scheduled alarm.
		assertEquals(150000L, alarm.interval);
		assertEquals(NotifyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		box.setChecked(false);
		assertFalse(AppUtils.isPushEnabled(more));
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
