/*
 * Drives the app from start to screen under Robolectric. It starts ContentServer and takes the
 * base URL it returns, then sets sctv.server so ServerApi sends its requests there instead of its
 * fixed hosts. It builds LauncherActivity and pumps the main looper until the launcher finishes,
 * shows a toast or the round limit runs out. It then feeds the launcher's next started intent to
 * MainActivity, prints its five tab labels and, after more idling, the latest dialog. The property
 * has to be set before any activity starts, because ServerApi reads it on every request.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.elritia.sctv.LauncherActivity;
import com.elritia.sctv.MainActivity;
import com.elritia.sctv.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone's launcher would: the content server replacement on 127.0.0.1,
 * sctv.server pointing at it, LauncherActivity under Robolectric, then the screen it opens.
 * Run it with the start command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		String base = ContentServer.start(0);
		System.setProperty("sctv.server", base);
		System.out.println("content server replacement at " + base);

		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// The loop stops after 300 rounds, and each idle(20) sleeps at least 20 ms, so the
		// launcher gets a wait of roughly 6 s or more before it is judged stuck.
		for (int i = 0; i < 300 && !launcher.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
			idle(20);
		}
		// With no started intent the launcher never handed off to another screen, so the latest
		// toast text is printed as the reason; it is null if no toast was shown.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		if (next == null) {
			System.out.println("launcher stayed: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		System.out.println("prefs sctv_info: " + launcher.getSharedPreferences("sctv_info", Context.MODE_PRIVATE).getAll().keySet());

		// Building MainActivity from the launcher's own intent repeats the real hand-off, and
		// setup() takes the activity through create, start and resume.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TabHost tabs = main.getTabHost();
		StringBuilder labels = new StringBuilder();
		// These tags have to match the ones MainActivity.addTab registers, or no spec is found for
		// them.
		for (String tag : new String[] { "home", "live", "demand", "search", "more" }) {
			labels.append(shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorLabel()).append(' ');
		}
		System.out.println("screen reached: " + main.getClass().getSimpleName() + " ("
				+ main.getString(R.string.app_name) + "), tabs: " + labels.toString().trim());
		// The 1.5 s of idling gives VersionCheckTask and any follow-up task time to post their
		// dialogs before the latest one is read.
		idle(1500);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog != null) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
		}
		ContentServer.stop();
	}

	/**
	 * Runs the queued main-looper work, then sleeps 20 ms, and repeats until millis have passed;
	 * the do-while means even 0 gives one pass, so AsyncTask results posted in between still get
	 * delivered.
	 */
	private static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}
}
