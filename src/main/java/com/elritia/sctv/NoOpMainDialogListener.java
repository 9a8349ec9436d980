/*
 * Dialog button handler for MainActivity whose click does nothing beyond what the dialog itself
 * does for that button.
 */
package com.elritia.sctv;

import android.content.DialogInterface;

final class NoOpMainDialogListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    NoOpMainDialogListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 空操作
    }
}
