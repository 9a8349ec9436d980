/*
 * Click handler that opens OrderActivity's phone-number dialog through showPhoneDialog; the number
 * for the order request is entered there.
 */
package com.elritia.sctv;

import android.view.View;

final class OrderActionListener implements View.OnClickListener {

    final OrderActivity orderActivity;

    OrderActionListener(OrderActivity activity) {
        this.orderActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 获取手机号码
        OrderActivity.showPhoneDialog(orderActivity);
    }
}
