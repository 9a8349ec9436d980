/*
 * Robolectric tests for FindCodeActivity: entering a number and pressing get-code, then entering a
 * code and pressing verify. Billing answers come from BillingStandIn, whose paid numbers each test
 * sets. tearDown clears them along with SCTVApplication.vipActive, so no test sees another's
 * state. Results are read as toast text, and the saved number through AppUtils.
 */
package com.elritia.sctv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.elritia.sctv.util.AppUtils;

import contentserver.BillingStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find code (from MoreActivity): get a code by number, then verify it for VIP. */
@RunWith(RobolectricTestRunner.class)
public class FindCodeActivityTest {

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

	private static String getCode(FindCodeActivity find, String phone, int toasts) {
		find.phoneEdit.setText(phone);
		// The count is how many toasts the click should raise; OrderActivityTest.toastsAfter
		// performs the click and returns the toast text the assertions compare.
		return OrderActivityTest.toastsAfter(toasts, () -> find.findViewById(R.id.fc_get_code).performClick());
	}

	private static String verify(FindCodeActivity find, String code, int toasts) {
		find.msgEdit.setText(code);
		return OrderActivityTest.toastsAfter(toasts, () -> find.findViewById(R.id.fc_order).performClick());
	}

	@Test
	public void paidNumberGetsCodeAndVerifiesToVip() {
		FindCodeActivity find = Robolectric.buildActivity(FindCodeActivity.class).setup().get();
		// The code panel stays hidden until a code has been sent or a number is already saved.
		assertEquals(View.GONE, find.codeView.getVisibility());
		BillingStandIn.markPaid("18612345678");

		// A paid number raises two toasts, after which the code panel shows and the number is
		// saved.
		assertEquals("获取验证码成功，请注意查收10600000发送的短信", getCode(find, "18612345678", 2));
		assertEquals(View.VISIBLE, find.codeView.getVisibility());
		assertEquals("18612345678", AppUtils.getMaleNum(find));
		assertEquals("验证成功!", verify(find, "1234", 2));
		assertTrue(SCTVApplication.vipActive);
		// A successful verify also stores flag "1" in the sctv_male preferences.
		assertEquals("1", find.getSharedPreferences("sctv_male", Context.MODE_PRIVATE).getString("flag", null));
	}

	@Test
	public void numberChecksAndUnpaidAnswers() {
		FindCodeActivity find = Robolectric.buildActivity(FindCodeActivity.class).setup().get();
		// Ten digits are refused with a single toast.
		assertEquals("请输入正确的联通手机号码", getCode(find, "1861234567", 1));
		// A number with a prefix the activity does not accept is refused with one toast too.
		assertEquals("您输入的不是联通手机号码，无法订购", getCode(find, "13912345678", 1));
		AppUtils.saveMaleNum(find, "13012345678");
		// An unpaid number clears the previously saved number and keeps the code panel hidden.
		assertEquals("您还没有订购该业务，请编辑短信tv到10600000订购", getCode(find, "13012345678", 2));
		assertNull(AppUtils.getMaleNum(find));
		assertEquals(View.GONE, find.codeView.getVisibility());
	}

	@Test
	public void savedNumberShowsCodePanelAndUnpaidCodeIsRefused() {
		// The number is saved before the activity is built, so creating it already shows the code
		// panel.
		AppUtils.saveMaleNum(org.robolectric.RuntimeEnvironment.getApplication(), "13012345678");
		FindCodeActivity find = Robolectric.buildActivity(FindCodeActivity.class).setup().get();
		assertEquals(View.VISIBLE, find.codeView.getVisibility());
		// Three digits fail the length check with one toast. Four digits go on to the billing
		// check, are refused with two toasts, and leave vipActive false.
		assertEquals("请输入4位验证码", verify(find, "123", 1));
		assertEquals("未订购用户或验证码错误", verify(find, "1234", 2));
		assertFalse(SCTVApplication.vipActive);
	}
}
