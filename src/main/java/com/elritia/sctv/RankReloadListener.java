package com.elritia.sctv;

import android.view.View;

/**
 * Reload click for RankActivity: hides the refresh button, shows the loading bar and runs a fresh
 * RankLoadTask, since a task instance can run only once.
 */
final class RankReloadListener implements View.OnClickListener {

    final RankActivity rankActivity;

    RankReloadListener(RankActivity activity) {
        this.rankActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 重新加载排行信息
        rankActivity.refreshButton.setVisibility(View.GONE);
        rankActivity.loadingBar.setVisibility(View.VISIBLE);
        new RankLoadTask(rankActivity).execute(new Void[0]);
    }
}
