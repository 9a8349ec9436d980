/*
 * Asks the order service for a verification code for a phone number in the background, then acts
 * on the <result> code on the main thread. "0" saves the number with flag "0" and shows the
 * activity's code field. "1" clears the saved number as not yet ordered, and any other code clears
 * it as a failure. A reply that fails isValid only shows a retry toast and leaves the saved state
 * alone.
 */
package com.elritia.sctv;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.elritia.sctv.order.OrderApi;
import com.elritia.sctv.util.AppUtils;

/**
 * 获取验证码操作任务。
 */
final class FindCodeTask extends AsyncTask<Object, Void, String> {

  final FindCodeActivity activity;

  /**
   * Set in doInBackground and read in onPostExecute; AsyncTask runs the two in that order, so the
   * field carries the number across threads.
   */
  String phoneNumber;

  FindCodeTask(FindCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  protected String doInBackground(Object... params) {
    // params[0] has to be the phone number as a String; any other type throws ClassCastException
    // here.
    this.phoneNumber = (String) params[0];
    String requestXml = OrderApi.findVerificationCode(phoneNumber);
    return OrderApi.postTransmit(requestXml);
  }

  @Override
  protected void onPostExecute(String result) {
    if (AppUtils.isValid(result)) {
      System.out.println(result);
      // extractOrder returns "" instead of null, so the equals calls below can't throw.
      String code = OrderApi.extractOrder(result);
      if (code.equals("0")) {
        AppUtils.saveMaleNum(activity, phoneNumber);
        AppUtils.saveMaleFlag(activity, "0");
        activity.codeView.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "获取验证码成功，请注意查收10600000发送的短信", Toast.LENGTH_LONG).show();
      } else if (code.equals("1")) {
        AppUtils.saveMaleNum(activity, null);
        Toast.makeText(activity, "您还没有订购该业务，请编辑短信tv到10600000订购", Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(activity, "获取验证码失败,请确认您已订购该业务!", Toast.LENGTH_LONG).show();
        AppUtils.saveMaleNum(activity, null);
      }
    } else {
      Toast.makeText(activity, "获取验证码失败，请稍后再试!", Toast.LENGTH_LONG).show();
    }
    super.onPostExecute(result);
  }

}
