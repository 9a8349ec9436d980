/*
 * Click handler that starts MoreActivity's cache clear through startCacheClear, whichever view was
 * clicked.
 */
package com.elritia.sctv;

import android.view.View;

final class MoreActionListener implements View.OnClickListener {

    final MoreActivity moreActivity;

    MoreActionListener(MoreActivity activity) {
        this.moreActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 开始清理
        MoreActivity.startCacheClear(moreActivity);
    }
}
