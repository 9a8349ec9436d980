/*
 * Collects a phone number; the participate button stores the trimmed text in phoneNumber and
 * starts ParticipateTask, and any other clicked view finishes the screen. participate builds the
 * request XML itself with the number HTML-escaped, and returns true only when the result code is
 * "0".
 */
package com.elritia.sctv;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elritia.sctv.order.OrderApi;

/**
 * 参与活动：输入手机号码后提交参与申请。
 */
public class OrderPageActivity extends BaseActivity implements View.OnClickListener
{
	String phoneNumber;
	private EditText phoneEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_page);
		phoneEdit = (EditText) findViewById(R.id.order_page_phone);
		findViewById(R.id.order_page_participate).setOnClickListener(this);
		findViewById(R.id.order_page_close).setOnClickListener(this);
	}

	public void onClick(View view)
	{
		if (view.getId() == R.id.order_page_participate)
		{
			// phoneNumber must be set before the task starts, because participate reads it from
			// the page.
			phoneNumber = phoneEdit.getText().toString().trim();
			new ParticipateTask(this).execute();
		} else
		{
			finish();
		}
	}

	// Posts the participate request; "0" in <result> means it was accepted
	static boolean participate(OrderPageActivity page)
	{
		String request = "<request><action>participate</action><phone>"
				+ TextUtils.htmlEncode(page.phoneNumber) + "</phone></request>";
		// A failed post gives null, which extractOrder turns into "", so a failure comes back as
		// false instead of throwing.
		return OrderApi.extractOrder(OrderApi.postTransmit(request)).equals("0");
	}
}
