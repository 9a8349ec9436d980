/*
 * Requests participation in the activity in the background through OrderPageActivity.participate,
 * then records the outcome and closes the page. Success saves the page's phoneNumber with
 * AppUtils.saveMaleNum and shows reply instructions. Failure or an exception shows an SMS
 * alternative and saves null instead. finish runs in both cases.
 */
package com.elritia.sctv;

import android.os.AsyncTask;
import android.widget.Toast;

import com.elritia.sctv.util.AppUtils;

final class ParticipateTask extends AsyncTask {

    final OrderPageActivity orderPageActivity;

    ParticipateTask(OrderPageActivity activity) {
        this.orderPageActivity = activity;
    }

    private Boolean requestParticipation() {
        boolean participateResult;
        try {
            participateResult = OrderPageActivity.participate(orderPageActivity);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is mapped to false, so the Boolean handed to onPostExecute is never
            // null when it is unboxed.
            participateResult = false;
        }
        return participateResult;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestParticipation();
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean responseSuccess = (Boolean) result;
        if (responseSuccess) {
            AppUtils.saveMaleNum(orderPageActivity, orderPageActivity.phoneNumber);
            Toast.makeText(orderPageActivity, "请注意查收10655878发送的短信，回复Y成功参与",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(orderPageActivity, "请求未能成功，您可发短信TV到10655878参与活动",
                    Toast.LENGTH_LONG).show();
            // Saving null replaces any number stored by an earlier success.
            AppUtils.saveMaleNum(orderPageActivity, null);
        }
        orderPageActivity.finish();
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
