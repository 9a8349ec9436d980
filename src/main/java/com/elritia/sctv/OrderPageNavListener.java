/*
 * Dialog button handler that opens OrderPageActivity from MainActivity with an explicit intent;
 * the dialog and the pressed button are not used.
 */
package com.elritia.sctv;

import android.content.DialogInterface;
import android.content.Intent;

final class OrderPageNavListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    OrderPageNavListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        mainActivity.startActivity(new Intent(mainActivity,
                OrderPageActivity.class));
    }
}
