/*
 * Dialog button handler for OrderActivity whose click has no effect beyond the dialog's own
 * handling of that button.
 */
package com.elritia.sctv;

import android.content.DialogInterface;

final class OrderDialogCancelListener implements DialogInterface.OnClickListener {

    final OrderActivity orderActivity;

    OrderDialogCancelListener(OrderActivity activity) {
        this.orderActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 空操作
    }
}
