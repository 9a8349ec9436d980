/*
 * Fires the push alarm set by AlarmScheduler.schedule and checks the notification built from the
 * server's message. Its custom view shows the program name, tapping it opens LauncherActivity, and
 * the message id is saved through AppUtils. A second firing with the same id posts nothing. The
 * test confirms this only after every earlier AsyncTask has finished.
 */
package com.elritia.sctv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.elritia.sctv.receiver.AlarmScheduler;
import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.util.StorageUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The push alarm fetches the server's message; a new id is notified once. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void alarmPostsNewMessageOnlyOnce() throws Exception {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		new File(StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/").mkdirs(); // as LaunchTask does
		AlarmScheduler.schedule(app); // as the home tab does, push on by default
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class))
				.getNextScheduledAlarm();
		NotificationManager manager = app.getSystemService(NotificationManager.class);

		// send fires the alarm's PendingIntent as the alarm manager would.
		alarm.operation.send();
		TestSupport.waitFor(() -> shadowOf(manager).size() == 1);
		Notification n = shadowOf(manager).getAllNotifications().get(0);
		TextView text = (TextView) n.contentView.apply(app, null).findViewById(R.id.program_name);
		assertEquals("今晚八点熊猫频道直播", text.getText().toString());
		assertEquals(LauncherActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// This saved id is what marks the second firing as a repeat.
		assertEquals("msg-1", AppUtils.readPushInfo());

		// Clearing first means any notification counted afterwards can only come from the second
		// firing.
		manager.cancelAll();
		alarm.operation.send();
		// Idling the main looper delivers the broadcast first, so the waiting task is queued
		// behind the fetch it starts.
		shadowOf(Looper.getMainLooper()).idle();
		awaitEarlierTasks();
		assertEquals(0, shadowOf(manager).size());
	}

	/** AsyncTask.execute runs tasks one after another, so this one ends after those started before it. */
	private static void awaitEarlierTasks() {
		boolean[] done = { false };
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... v) {
				return null;
			}

			protected void onPostExecute(Void v) {
				done[0] = true;
			}
		}.execute();
		TestSupport.waitFor(() -> done[0]);
	}
}
