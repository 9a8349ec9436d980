package com.elritia.sctv;

import android.view.View;
import android.widget.Toast;

import com.elritia.sctv.util.AppUtils;

final class VerifyCodeClickListener2 implements View.OnClickListener {

  final FindCodeActivity activity;

  VerifyCodeClickListener2(FindCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String verifyCode = activity.msgEdit.getText().toString().trim();
    if ((verifyCode != null) && (verifyCode.length() == 4)) {
      Toast.makeText(activity, "正在发送您的请求...", Toast.LENGTH_SHORT).show();
      new VerifyCodeTask3(activity).execute(new String[] { AppUtils.getMaleNum(activity),
          verifyCode, activity.deviceId });
    } else {
      Toast.makeText(activity, "请输入4位验证码", Toast.LENGTH_SHORT).show();
    }
  }

}
