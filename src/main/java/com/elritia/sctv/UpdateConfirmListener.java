/*
 * Handles accepting the update dialog. MainActivity's startup continues through proceedAfterCheck,
 * as on the skip path, and UpdateService is then started with the dialog's download URL as the
 * "url" extra. The intent is kept in mainActivity.serviceIntent.
 */
package com.elritia.sctv;

import android.content.DialogInterface;
import android.content.Intent;

import com.elritia.sctv.service.UpdateService;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final MainActivity mainActivity;
    private final String url;

    UpdateConfirmListener(MainActivity activity, String url) {
        this.mainActivity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.proceedAfterCheck(mainActivity); // 进入初始化
        mainActivity.serviceIntent = new Intent(mainActivity, UpdateService.class);
        // 传入URL
        mainActivity.serviceIntent.putExtra("url", url);
        // 启动服务，更新APP
        mainActivity.startService(mainActivity.serviceIntent);
    }
}
