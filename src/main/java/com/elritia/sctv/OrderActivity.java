/*
 * The order screen: order_button goes to OrderActionListener, order_submit to
 * VerifyCodeClickListener, and order_close to OrderCloseListener. showPhoneDialog asks for a phone
 * number in a dialog. buildFindCodeRequest stores that number in phone while it builds the code
 * request, and buildVerificationRequest later pairs the code with it, the device id and the stored
 * sctv_male flag. These builders only produce XML; the callers post it and pass the reply to
 * parseResultCode.
 */
package com.elritia.sctv;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.elritia.sctv.order.OrderApi;
import com.elritia.sctv.util.AppUtils;

/**
 * 订购：输入手机号获取验证码，再提交4位验证码。
 */
public class OrderActivity extends BaseActivity
{
	EditText contentEdit;
	InputMethodManager inputMethod;
	String deviceId;
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order);
		inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is read once here and then passed into each verification request.
		deviceId = telephonyManager.getDeviceId();

		findViewById(R.id.order_close).setOnClickListener(new OrderCloseListener(this));
		findViewById(R.id.order_button).setOnClickListener(new OrderActionListener(this));
		contentEdit = (EditText) findViewById(R.id.order_code);
		Button submitButton = (Button) findViewById(R.id.order_submit);
		submitButton.setOnClickListener(new VerifyCodeClickListener(this));
	}

	static void showPhoneDialog(OrderActivity activity)
	{
		EditText editText = new EditText(activity);
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("请输入联通手机号码");
		builder.setView(editText);
		// The listener gets the EditText itself, so it can read the number when the user confirms.
		builder.setPositiveButton("确定", new PhoneNumberDialogListener(activity, editText));
		builder.setNegativeButton("取消", new OrderDialogCancelListener(activity));
		builder.show();
	}

	/**
	 * Must run before buildVerificationRequest for phone to hold this number; the XML it returns
	 * carries only the phone, and deviceId and businessId don't reach it.
	 */
	String buildFindCodeRequest(String deviceId, String phone, String businessId)
	{
		this.phone = phone;
		return OrderApi.findVerificationCode(phone);
	}

	/**
	 * The XML fields come in the order code, deviceId, flag, as OrderApi lays them out, and the
	 * flag is "0" when none is saved.
	 */
	String buildVerificationRequest(String deviceId, String code)
	{
		// The code was sent to the number entered here; else to the saved one
		return OrderApi.requestVerificationCode(phone != null ? phone : AppUtils.getMaleNum(this), code,
				deviceId, getSharedPreferences("sctv_male", Context.MODE_PRIVATE).getString("flag", "0"));
	}

	String parseResultCode(String xml)
	{
		return OrderApi.extractOrder(xml);
	}
}
