/*
 * Submits a verification code in the background and reports the result in a toast. execute takes a
 * String[] of device id and code. verifyCode builds the request with
 * OrderActivity.buildVerificationRequest and posts it through ServerApi.postRequest. onPostExecute
 * maps parseResultCode "0" to success and "1" to a wrong-code message; any other code, or a reply
 * that isValid rejects, gets a try-later message.
 */
package com.elritia.sctv;

import android.os.AsyncTask;
import android.widget.Toast;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.util.AppUtils;

final class VerifyCodeTask extends AsyncTask {

    final OrderActivity orderActivity;

    VerifyCodeTask(OrderActivity activity) {
        this.orderActivity = activity;
    }

    /**
     * 提交验证码验证申请
     * 
     * @param params
     *            deviceId, code
     * @return 服务端响应
     */
    private String verifyCode(String... params) {
        String requestContent;
        // Returned unchanged when building or posting throws, so failures reach onPostExecute as
        // "" rather than null.
        String responseContent = "";
        // 构建请求
        try {
            requestContent = orderActivity.buildVerificationRequest(
                    params[0],
                    params[1]); // CODE
            // 发送申请
            responseContent = ServerApi.postRequest(requestContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseContent;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast needs execute to be given a String[], as VerifyCodeClickListener does; separate
        // arguments would arrive as an Object[].
        return verifyCode((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String content = (String) result;
        if (AppUtils.isValid(content)) {
            String resultCode = orderActivity.parseResultCode(content);
            if (resultCode.equals("0")) {
                Toast.makeText(orderActivity, "验证成功", Toast.LENGTH_LONG).show();
            } else if (resultCode.equals("1")) {
                Toast.makeText(orderActivity, "验证码错误，请输入正确的验证码",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(orderActivity, "验证失败，请稍后再试!",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(orderActivity, "验证失败，请稍后再试!", Toast.LENGTH_LONG)
                    .show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
