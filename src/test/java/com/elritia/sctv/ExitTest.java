/*
 * Robolectric tests for three ways the app ends: confirming the back dialog on a tab, creating
 * DemoActivity, and creating a screen before the launcher has run. Each ending calls System.exit,
 * which expectExit turns into an exception by installing a temporary SecurityManager. setUp marks
 * the app as launched through TestSupport before every test.
 */
package com.elritia.sctv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.KeyEvent;

import com.elritia.sctv.receiver.NotifyReceiver;
import com.elritia.sctv.util.AppRestarter;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Leaving from a tab, DemoActivity, and a screen opened before the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	/**
	 * A private exception type, so expectExit catches only the exits its own manager raised, not
	 * other security errors.
	 */
	private static final class Exit extends SecurityException {
	}

	@Before
	public void setUp() {
		TestSupport.launched();
	}

	/** Runs the step with System.exit turned into an exception, so the JVM survives. */
	@SuppressWarnings("removal")
	private static void expectExit(Runnable step) {
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, including removing this manager in the finally
			// block.
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new Exit();
			}
		});
		try {
			step.run();
			// This line is reached only when the step returned without exiting. Its AssertionError
			// is not an Exit, so it passes the catch and fails the test.
			fail("no exit");
		} catch (Exit e) {
			// exited
		} finally {
			// The manager is always removed, even when the step fails, so later tests run without
			// it.
			System.setSecurityManager(null);
		}
	}

	private static AlertDialog pressBack(SubBaseActivity tab) {
		// A return of true means the tab handled back itself, by showing the confirm dialog
		// checked next.
		assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出客户端吗？", shadowOf(dialog).getMessage());
		return dialog;
	}

	@Test
	public void backOnTabAsksThenExits() {
		MoreActivity tab = Robolectric.buildActivity(MoreActivity.class).setup().get();
		AlertDialog dialog = pressBack(tab);
		// The negative button only closes the dialog, and the next back press asks again.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.waitFor(() -> !dialog.isShowing());

		AlertDialog again = pressBack(tab);
		expectExit(() -> {
			again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// A condition that never holds keeps the wait going, so an exit that runs later on the
			// looper still happens inside expectExit.
			TestSupport.waitFor(() -> false);
		});
	}

	@Test
	public void demoActivityClearsNotificationAndExits() {
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// The receiver's static manager is pointed at this test's manager, so the notification
		// posted here is the one DemoActivity must clear before it exits.
		NotifyReceiver.notificationManager = manager;
		manager.notify(NotifyReceiver.notificationId, new Notification());
		expectExit(() -> Robolectric.buildActivity(DemoActivity.class).create());
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void screenBeforeLauncherRestartsApp() {
		// With the launched flag cleared, RankActivity acts as a screen opened before the
		// launcher: it starts LauncherActivity and then exits.
		AppRestarter.launched = false;
		ActivityController<RankActivity> screen = Robolectric.buildActivity(RankActivity.class);
		expectExit(screen::create);
		assertEquals(LauncherActivity.class.getName(),
				shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
