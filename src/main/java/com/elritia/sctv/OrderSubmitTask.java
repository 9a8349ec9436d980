/*
 * Sends a verification-code request for an order in the background and reports the outcome with a
 * toast. execute takes a String[] of device id, phone number and business id. submitOrder builds
 * the request with OrderActivity.buildFindCodeRequest and posts it through ServerApi.postRequest.
 * onPostExecute passes the reply to parseResultCode: "0" means the code was sent, "1" means not
 * subscribed, and any other code means failure.
 */
package com.elritia.sctv;

import android.os.AsyncTask;
import android.widget.Toast;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.util.AppUtils;

final class OrderSubmitTask extends AsyncTask {

    final OrderActivity orderActivity;

    OrderSubmitTask(OrderActivity activity) {
        this.orderActivity = activity;
    }

    /**
     * 提交订购/获取验证码 申请
     * 
     * @param params
     *            deviceId, phone, businessId
     * @return 服务端响应
     */
    private String submitOrder(String... params) {
        String requestContent;
        // Returned unchanged when building or posting throws, so a failure yields "" rather than
        // null.
        String responseContent = "";
        // 构建请求
        try {
            requestContent = orderActivity.buildFindCodeRequest(
                    params[0],
                    params[1], // PHONE NUM
                    params[2]); // BUSINESS ID
            // 发送申请
            responseContent = ServerApi.postRequest(requestContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseContent;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast holds because PhoneNumberDialogListener passes a String[], which becomes the
        // varargs array itself; separate arguments would arrive as an Object[].
        return submitOrder((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String content = (String) result;
        if (AppUtils.isValid(content)) {
            // Raw reply printed to standard output before parsing.
            System.out.println(content);
            String resultCode = orderActivity.parseResultCode(content);
            if (resultCode.equals("0")) {
                Toast.makeText(orderActivity,
                        "获取验证码成功，请注意查收10655878发送的短信", Toast.LENGTH_LONG)
                        .show();
            } else if (resultCode.equals("1")) {
                Toast.makeText(orderActivity,
                        "您还没有订购该业务，请编辑短信sjtv到10655878订购", Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(orderActivity, "获取验证码失败,请确认您已订购该业务!",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached when AppUtils.isValid rejects the reply, including the "" returned after an
            // exception.
            Toast.makeText(orderActivity, "获取验证码失败，请稍后再试!", Toast.LENGTH_LONG)
                    .show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
