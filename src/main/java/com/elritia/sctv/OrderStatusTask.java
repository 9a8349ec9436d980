/*
 * Queries the order status in the background and stores the outcome in the static flag
 * SCTVApplication.vipActive. onPreExecute creates the OrderApi client on the UI thread before
 * doInBackground uses it. doInBackground builds a status request from its first parameter, which
 * must be a String, and posts it. onPostExecute reads the value inside the orderStatus tag.
 */
package com.elritia.sctv;

import android.os.AsyncTask;

import com.elritia.sctv.order.OrderApi;
import com.elritia.sctv.util.AppUtils;

final class OrderStatusTask extends AsyncTask {

    /**
     * Null until onPreExecute assigns it.
     */
    OrderApi orderClient;

    final MainActivity mainActivity;

    OrderStatusTask(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String request = orderClient.queryOrderStatus((String) params[0]);
        return orderClient.postTransmit(request);
    }

    @Override
    protected final void onPostExecute(Object response) {
        String result = (String) response;
        System.out.println(result);

        // A reply that AppUtils.isValid rejects counts as not active.
        if (!AppUtils.isValid(result)) {
            SCTVApplication.vipActive = false;
        } else {
            // 取出 <orderStatus> 标签内容
            int start = result.indexOf("<orderStatus>");
            int end = result.indexOf("</orderStatus>");
            // 13 is the length of "<orderStatus>", so for "<orderStatus>1</orderStatus>" start is
            // 0, end is 14 and substring(13, 14) gives "1"; if either tag is missing the status is
            // empty and the flag is set to false.
            String status = start >= 0 && end >= 0 ? result.substring(start + 13, end) : "";

            if (status.equals("1")) {
                SCTVApplication.vipActive = true;
            } else {
                SCTVApplication.vipActive = false;
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        orderClient = new OrderApi();
        super.onPreExecute();
    }
}
