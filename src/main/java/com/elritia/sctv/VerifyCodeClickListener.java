/*
 * Checks the code typed into OrderActivity.contentEdit and sends it for verification. Input that
 * AppUtils.isValid rejects, or whose trimmed length is not 4, gets a toast and goes no further.
 * Otherwise the soft keyboard is hidden and a VerifyCodeTask runs with the device id and the
 * trimmed code.
 */
package com.elritia.sctv;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elritia.sctv.util.AppUtils;

final class VerifyCodeClickListener implements View.OnClickListener {

    final OrderActivity orderActivity;

    VerifyCodeClickListener(OrderActivity activity) {
        this.orderActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        String cmdCode = orderActivity.contentEdit.getText().toString();
        if (AppUtils.isValid(cmdCode)) { // 若输入不为空，则提交验证码验证申请
            // The trimmed code is checked and sent.
            if (cmdCode.trim().length() != 4) {
                Toast.makeText(orderActivity, "验证码必须为4位全数字", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // 隐藏软键盘
            orderActivity.inputMethod.hideSoftInputFromWindow(orderActivity
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // The order must match VerifyCodeTask.verifyCode: device id, then code.
            new VerifyCodeTask(orderActivity).execute(new String[] { orderActivity.deviceId,
                    cmdCode.trim() });
        } else {
            Toast.makeText(orderActivity, "验证码不能为空", Toast.LENGTH_LONG).show();
        }
    }
}
