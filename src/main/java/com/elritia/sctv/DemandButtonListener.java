/*
 * Refresh-button click for DemandActivity: hides the button, shows the progress bar and starts a
 * new DemandLoadTask with no parameters.
 */
package com.elritia.sctv;

import android.view.View;

final class DemandButtonListener implements View.OnClickListener {

    final DemandActivity demandActivity;

    DemandButtonListener(DemandActivity activity) {
        this.demandActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 刷新点播列表
        demandActivity.refreshButton.setVisibility(View.GONE);
        demandActivity.progressBar.setVisibility(View.VISIBLE);
        // A new task is created on each click because an AsyncTask instance can run only once.
        new DemandLoadTask(demandActivity).execute(new Void[0]);
    }
}
