/*
 * Runs on the verify button: it trims the typed code and starts FindCodeVerifyTask only when
 * exactly four characters remain, passing the saved number, the code and the activity's device id
 * in that order, which is params[0..2] of the task. Any other length just asks for the code again.
 */
package com.elritia.sctv;

import android.view.View;
import android.widget.Toast;

import com.elritia.sctv.util.AppUtils;

final class FindCodeVerifyClickListener implements View.OnClickListener {

  final FindCodeActivity activity;

  FindCodeVerifyClickListener(FindCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String verifyCode = activity.msgEdit.getText().toString().trim();
    if ((verifyCode != null) && (verifyCode.length() == 4)) {
      Toast.makeText(activity, "正在发送您的请求...", Toast.LENGTH_SHORT).show();
      new FindCodeVerifyTask(activity).execute(new String[] { AppUtils.getMaleNum(activity),
          verifyCode, activity.deviceId });
    } else {
      Toast.makeText(activity, "请输入4位验证码", Toast.LENGTH_SHORT).show();
    }
  }

}
