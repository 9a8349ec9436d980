/*
 * Builds the verify request from phone, code and device id plus the "flag" stored in sctv_male
 * (default "0"), posts it and reduces the reply to its result code in the background. On the main
 * thread, "0" stores flag "1" and sets SCTVApplication.vipActive to true. Any other outcome sets
 * it to false, including a failed post, which extractOrder turns into "".
 */
package com.elritia.sctv;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elritia.sctv.order.OrderApi;
import com.elritia.sctv.util.AppUtils;

final class FindCodeVerifyTask extends AsyncTask<String, Void, String> {
	FindCodeVerifyTask(FindCodeActivity activity) {
		this.activity = activity;
	}

	final FindCodeActivity activity;

	protected final String doInBackground(String... params) {
		String requestXml = OrderApi.requestVerificationCode(params[0],
				params[1], params[2],
				this.activity.getSharedPreferences("sctv_male", Context.MODE_PRIVATE).getString(
						"flag", "0"));
		return OrderApi.extractOrder(OrderApi.postTransmit(requestXml));
	}

	protected final void onPostExecute(String result) {
		System.out.println("===result:  " + result);
		// extractOrder never returns null, so result.equals can't throw here.
		if (AppUtils.isValid(result) && result.equals("0")) {
			AppUtils.saveMaleFlag(this.activity, "1");
			SCTVApplication.vipActive = true;
			Toast.makeText(activity, "验证成功!", Toast.LENGTH_LONG)
					.show();
		} else {
			SCTVApplication.vipActive = false;
			Toast.makeText(activity, "未订购用户或验证码错误",
					Toast.LENGTH_LONG).show();
		}
		super.onPostExecute(result);
	}
}
