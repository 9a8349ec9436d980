/*
 * Checks what MainActivity does once the update prompt is declined. With a saved, paid number, it
 * reads the order status and sets SCTVApplication.vipActive, and a later check after the payment
 * is reset clears the flag. With no saved number, it offers the participate dialog, whose
 * confirmation opens OrderPageActivity. tearDown resets billing state and the static vipActive
 * flag so it cannot leak into other tests.
 */
package com.elritia.sctv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.elritia.sctv.util.AppUtils;

import contentserver.BillingStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's order part: after the update dialog is declined, the saved number's order status or the participate dialog. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.launched();
	}

	@After
	public void tearDown() {
		BillingStandIn.reset();
		SCTVApplication.vipActive = false;
	}

	/** Starts the main screen and declines the update dialog; the order check follows. */
	private static MainActivity startAndDeclineUpdate() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否立即更新？", shadowOf(update).getMessage());
		update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The order step follows the update dialog's dismissal, so the helper returns only once
		// that dialog is hidden.
		TestSupport.waitFor(() -> !update.isShowing());
		return main;
	}

	@Test
	public void savedNumberTakesVipFromOrderStatus() {
		AppUtils.saveMaleNum(RuntimeEnvironment.getApplication(), "13012345678");
		BillingStandIn.markPaid("13012345678");
		MainActivity main = startAndDeclineUpdate();
		TestSupport.waitFor(() -> SCTVApplication.vipActive);

		BillingStandIn.reset();
		// proceedAfterCheck reruns the check directly, so the second lookup sees the reset and
		// turns vipActive back off.
		MainActivity.proceedAfterCheck(main);
		TestSupport.waitFor(() -> !SCTVApplication.vipActive);
	}

	@Test
	public void noSavedNumberOffersTheOrderPage() {
		MainActivity main = startAndDeclineUpdate();
		// The latest dialog stays the dismissed update one until the offer replaces it, so the
		// wait is for a latest dialog that is showing.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("参与活动即可观看更多精彩节目，是否参与？", shadowOf(offer).getMessage());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// peek polls without consuming the intent, so getNextStartedActivity can still read it
		// afterwards.
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderPageActivity.class.getName(), next.getComponent().getClassName());
	}
}
