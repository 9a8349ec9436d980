/*
 * Jumps playback ten seconds forward on click, after restarting the controller's hide timer.
 */
package com.elritia.sctv.view;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

    final MediaController controller;

    ForwardClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.resetHideTimer();
        long position = controller.player.getCurrentPosition();
        controller.durationSeconds = controller.player.getDuration();
        long target;
        // The stored duration is multiplied by 1000 before it is compared with the millisecond
        // position. When the jump would reach that end, it seeks to the current position instead.
        if (position + 10000L < controller.durationSeconds * 1000L) {
            target = position + 10000L;
        } else {
            target = position;
        }
        controller.player.seekTo(target);
    }
}
