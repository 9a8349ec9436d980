/*
 * Checks for a newer app version at startup, then either shows the update dialog or lets
 * MainActivity continue. doInBackground waits one second and then calls ServerApi.checkUpdate.
 * onPostExecute compares the returned version, parsed as an integer, with getVersionCode. Each run
 * calls exactly one of showUpdateDialog or proceedAfterCheck, and the dialog's listeners continue
 * startup later.
 */
package com.elritia.sctv;

import android.os.AsyncTask;

import com.elritia.sctv.api.ServerApi;
import com.elritia.sctv.model.VersionInfo;
import com.elritia.sctv.util.AppUtils;

final class VersionCheckTask extends AsyncTask {

    final MainActivity mainActivity;

    VersionCheckTask(MainActivity activity) {
        this.mainActivity = activity;
    }

    private static VersionInfo fetchVersion() {
        try {
            // A one-second pause before the check; an interrupt only cuts the wait short, and the
            // check still runs.
            Thread.sleep(1000);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        return ServerApi.checkUpdate();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchVersion();
    }

    @Override
    protected final void onPostExecute(Object result) {
        VersionInfo versionInfo = (VersionInfo) result;
        // A null result, such as a failed check, goes straight to proceedAfterCheck.
        if (versionInfo != null) {
            String version = versionInfo.getVersion();
            String url = versionInfo.getUrl();
            // 检查：版本号合法性，APP当前版本过期，更新URL合法性
            if (AppUtils.isValid(version) && Integer.parseInt(version) > mainActivity.getVersionCode() && AppUtils.isValid(url)) {
                // 显示更新对话框
                MainActivity.showUpdateDialog(mainActivity, url);
                return; // 如果不更新，会在对话框回调中续行；终止本方法的后续执行路径
            }
        }
        MainActivity.proceedAfterCheck(mainActivity); // 进入初始化
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
