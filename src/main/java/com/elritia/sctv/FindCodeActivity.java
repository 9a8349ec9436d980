/*
 * Screen with a phone-number field, a message field and two buttons, whose clicks go to
 * FindCodeSubmitListener and FindCodeVerifyClickListener, each built with the activity. On
 * creation it stores the device id from TelephonyManager. It shows the code panel only when
 * AppUtils.getMaleNum yields a value that AppUtils.isValid accepts.
 */
package com.elritia.sctv;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.elritia.sctv.util.AppUtils;

public class FindCodeActivity extends BaseActivity
{
	EditText phoneEdit;
	EditText msgEdit;
	View codeView;
	private Button orderButton;
	private Button getCodeButton;
	String deviceId;
	private TelephonyManager telephonyManager;

	// Checks whether the number starts with one of the accepted prefixes
	static boolean hasSupportedPrefix(String phone)
	{
		// Null input or input shorter than three characters returns false. Otherwise only the
		// first three characters are compared, so "18601234567" matches "186" and "1301" matches
		// "130".
		boolean result = false;
		String[] prefixes = { "130", "131", "132", "156", "155", "186", "185" };
		if (phone != null && phone.length() > 2)
		{
			for (int i = 0; i < prefixes.length; i++)
			{
				if (phone.subSequence(0, 3).equals(prefixes[i]))
				{
					return true;
				}
			}
			return result;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_code);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is read once here and kept in deviceId for the life of the screen.
		deviceId = telephonyManager.getDeviceId();

		ImageButton backButton = (ImageButton) findViewById(R.id.fc_back);
		backButton.setOnClickListener(new FindCodeCloseListener(this));
		codeView = findViewById(R.id.fc_code_view);
		String code = AppUtils.getMaleNum(this);
		// The code panel shows only when AppUtils.isValid accepts the value from getMaleNum.
		int codeVisibility = View.GONE;
		if (AppUtils.isValid(code))
		{
			codeVisibility = View.VISIBLE;
		}
		codeView.setVisibility(codeVisibility);
		getCodeButton = (Button) findViewById(R.id.fc_get_code);
		orderButton = (Button) findViewById(R.id.fc_order);
		phoneEdit = (EditText) findViewById(R.id.fc_phone_num);
		msgEdit = (EditText) findViewById(R.id.fc_msg_num);
		getCodeButton.setOnClickListener(new FindCodeSubmitListener(this));
		orderButton.setOnClickListener(new FindCodeVerifyClickListener(this));
	}
}
