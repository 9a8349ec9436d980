/*
 * Opens OrderPageActivity with the intent that AppUtils.openOrderPage starts from a plain
 * activity, then submits a phone number through participate. An accepted request saves the number
 * through AppUtils but leaves vipActive false. A refused request clears any number saved earlier.
 */
package com.elritia.sctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elritia.sctv.util.AppUtils;

import contentserver.BillingStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order page opened by AppUtils.openOrderPage posts the participate request. */
@RunWith(RobolectricTestRunner.class)
public class OrderPageActivityTest {
	private OrderPageActivity page;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.launched();
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		AppUtils.openOrderPage(caller);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		// Building the page from the caller's recorded intent gives it the same extras a real
		// launch would.
		page = Robolectric.buildActivity(OrderPageActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		BillingStandIn.reset();
		SCTVApplication.vipActive = false;
	}

	private String participate(String phone) {
		((EditText) page.findViewById(R.id.order_page_phone)).setText(phone);
		String toast = OrderActivityTest.toastsAfter(1,
				() -> page.findViewById(R.id.order_page_participate).performClick());
		// The page finishes after either outcome, accepted or refused.
		assertTrue(page.isFinishing());
		return toast;
	}

	@Test
	public void participateSavesTheNumberButGrantsNoVip() {
		assertEquals("请注意查收10655878发送的短信，回复Y成功参与", participate("13012345678"));
		assertEquals("13012345678", AppUtils.getMaleNum(page));
		assertEquals(false, SCTVApplication.vipActive);
	}

	@Test
	public void refusedParticipationClearsTheSavedNumber() {
		// A number is saved first, so the final null shows that the refusal removed it, not that
		// it was never stored.
		AppUtils.saveMaleNum(page, "13012345678");
		assertEquals("请求未能成功，您可发短信TV到10655878参与活动", participate("1301234"));
		assertNull(AppUtils.getMaleNum(page));
	}
}
