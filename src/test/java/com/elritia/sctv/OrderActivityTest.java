/*
 * Drives OrderActivity's two steps. The order button opens a phone dialog whose confirmation
 * requests a code, and a 4-digit code is then submitted and answered with a toast. A bad length or
 * prefix reopens or rejects the dialog, and an unpaid number gets the ordering instruction. After
 * BillingStandIn.markPaid, the same flow succeeds. tearDown resets that state and vipActive so the
 * tests stay independent, and the toast helpers are reused by other order tests.
 */
package com.elritia.sctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import contentserver.BillingStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Order screen (from MoreActivity): phone dialog -> get code, then the 4-digit code. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
	private OrderActivity order;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.launched();
		order = Robolectric.buildActivity(OrderActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		BillingStandIn.reset();
		SCTVApplication.vipActive = false;
	}

	/** Enters phone in the dialog and returns the toast after the given number of toasts. */
	static String enterPhone(String phone, int toasts) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(phone);
		// The count matters: a valid number produces two toasts, so waiting for only one would
		// return the first.
		return toastsAfter(toasts, () -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
	}

	static String toastsAfter(int count, Runnable action) {
		// Counting from the current total means toasts left over from earlier steps cannot satisfy
		// the wait.
		int before = ShadowToast.shownToastCount();
		action.run();
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() >= before + count);
		return ShadowToast.getTextOfLatestToast();
	}

	private String submitCode(String code) {
		order.contentEdit.setText(code);
		// The host keeps no focus of its own, so the code field is given focus as it would have on
		// a device.
		shadowOf(order).setCurrentFocus(order.contentEdit);
		return toastsAfter(1, () -> order.findViewById(R.id.order_submit).performClick());
	}

	@Test
	public void orderAsksNumberAndPostsFindCodeUnpaid() {
		order.findViewById(R.id.order_button).performClick();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入正确的联通手机号码", enterPhone("1301234", 1));
		// A number that is too short replaces the first dialog with a new one for another try.
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("您还没有订购该业务，请编辑短信sjtv到10655878订购", enterPhone("13012345678", 2));
		assertEquals("验证码错误，请输入正确的验证码", submitCode("1234"));
		order.findViewById(R.id.order_close).performClick();
		assertTrue(order.isFinishing());
	}

	@Test
	public void checksPrefixAndCodeAndVerifiesTheNumberEntered() {
		order.findViewById(R.id.order_button).performClick();
		assertEquals("您输入的不是联通手机号码，无法订购", enterPhone("13912345678", 1));
		assertEquals("验证码不能为空", submitCode(" "));
		assertEquals("验证码必须为4位全数字", submitCode("123"));

		BillingStandIn.markPaid("18612345678");
		order.findViewById(R.id.order_button).performClick();
		assertEquals("获取验证码成功，请注意查收10655878发送的短信", enterPhone("18612345678", 2));
		assertEquals("验证成功", submitCode("1234"));
	}
}
