/*
 * Jumps playback ten seconds back on click, after restarting the controller's hide timer.
 */
package com.elritia.sctv.view;

import android.view.View;

final class RewindClickListener implements View.OnClickListener {

    final MediaController controller;

    RewindClickListener(MediaController controller) {
        this.controller =controller;
    }

    @Override
    public final void onClick(View view) {
        controller.resetHideTimer();
        long position = controller.player.getCurrentPosition();
        long target;
        // Positions of 10000 ms or less stay put; for example, 8000 seeks to 8000, not to 0.
        if (position - 10000L > 0) {
            target = position - 10000L;
        } else {
            target = position;
        }
        controller.player.seekTo(target);
    }

}
