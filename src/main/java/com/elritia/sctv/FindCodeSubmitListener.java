/*
 * Checks the phone number typed into FindCodeActivity and, if it passes, starts FindCodeTask with
 * it. Each failed check shows its own toast and starts no task.
 */
package com.elritia.sctv;

import android.view.View;
import android.widget.Toast;

final class FindCodeSubmitListener implements View.OnClickListener {

  final FindCodeActivity activity;

  FindCodeSubmitListener(FindCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String phoneNumber = activity.phoneEdit.getText().toString().trim();
    // Trimmed input shorter than 11 characters is rejected before the prefix test. Longer input is
    // passed on as it is, without truncation.
    if ((phoneNumber != null) && (phoneNumber.length() >= 11)) {
      boolean flag = FindCodeActivity.hasSupportedPrefix(phoneNumber);
      if (flag) {
        Toast.makeText(activity, "正在发送您的请求...", Toast.LENGTH_SHORT).show();
        new FindCodeTask(activity).execute(new String[] { phoneNumber });
      } else {
        Toast.makeText(activity, "您输入的不是联通手机号码，无法订购", Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(activity, "请输入正确的联通手机号码", Toast.LENGTH_SHORT).show();
    }
  }

}
