/*
 * Click handler that closes RankActivity by calling finish, whichever view was clicked.
 */
package com.elritia.sctv;

import android.view.View;

final class RankCloseListener implements View.OnClickListener {

    final RankActivity rankActivity;

    RankCloseListener(RankActivity activity) {
        this.rankActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        rankActivity.finish();
    }
}
