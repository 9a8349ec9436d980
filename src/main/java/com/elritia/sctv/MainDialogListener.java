/*
 * Dialog button handler that skips the app update and continues MainActivity's startup through
 * proceedAfterCheck; the pressed button is ignored.
 */
package com.elritia.sctv;

import android.content.DialogInterface;

final class MainDialogListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;

    MainDialogListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 不更新APP，直接进入初始化
        MainActivity.proceedAfterCheck(mainActivity);
    }
}
