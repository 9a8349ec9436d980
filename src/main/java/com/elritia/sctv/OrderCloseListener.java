/*
 * Click handler that closes OrderActivity by calling finish, whichever view fired it.
 */
package com.elritia.sctv;

import android.view.View;

final class OrderCloseListener implements View.OnClickListener {

    final OrderActivity orderActivity;

    OrderCloseListener(OrderActivity activity) {
        this.orderActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        orderActivity.finish();
    }
}
