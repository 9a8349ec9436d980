/*
 * Prepares and drives the Robolectric tests: startServer and launched run from each test's setup,
 * refreshWith swaps one served data file for the length of a single refresh, and waitFor pumps the
 * main looper until a condition holds. The server starts once per JVM and its base URL stays in a
 * static field, while the system property is set again on every call.
 */
package com.elritia.sctv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.elritia.sctv.cache.FavoriteStore;
import com.elritia.sctv.util.AppRestarter;

import contentserver.ContentServer;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

/** Shared test steps: the content server replacement, app state and waiting on background tasks. */
public final class TestSupport {
	private static String base;

	/** Starts the content server replacement once and points the app at it through sctv.server. */
	public static String startServer() throws java.io.IOException {
		if (base == null) {
			// Port 0 makes the system pick a free port; the returned base URL carries the chosen
			// one.
			base = ContentServer.start(0);
		}
		System.setProperty("sctv.server", base);
		return base;
	}

	/** The state LauncherActivity leaves behind, as every other screen expects it. */
	public static void launched() {
		AppRestarter.launched = true;
		AppRestarter.favoriteStore = null;
		FavoriteStore.getInstance(RuntimeEnvironment.getApplication()).open();
		SCTVApplication.vipActive = false;
		VideoListActivity.favorite = false;
	}

	/** Taps refresh and waits for the reload while the server's data file at path reads as edit makes it. */
	public static void refreshWith(String path, UnaryOperator<String> edit, View refreshButton) throws Exception {
		// Works only while stubdata lies as plain files on the classpath; the server rereads the
		// file on every request, so the edited text is what the next load sees.
		Path file = Paths.get(ContentServer.class.getClassLoader().getResource("stubdata/" + path).toURI());
		String old = Files.readString(file);
		Files.writeString(file, edit.apply(old));
		try {
			refreshButton.performClick();
			waitFor(refreshButton::isShown);
		} finally {
			// Restored in finally so that a failed click or a timeout does not leave the edit for
			// later tests.
			Files.writeString(file, old);
		}
	}

	/** Runs the main looper until the condition holds; AsyncTasks work on real background threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
