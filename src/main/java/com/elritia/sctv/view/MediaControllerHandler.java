/*
 * Runs the media controller's timed actions on this handler's thread, chosen by message code. 1
 * hides the controller, 2 refreshes progress, 3 clears the time overlay and 24 dismisses the
 * volume dialog. Only code 2 queues itself again, and only while the controller is showing and not
 * being dragged.
 */
package com.elritia.sctv.view;

import android.os.Handler;
import android.os.Message;

final class MediaControllerHandler extends Handler {

    final MediaController controller;

    MediaControllerHandler(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
            // fade out the controller
            case 1:
                controller.hide();
                break;
            // refresh progress once per second while shown and not dragging
            case 2:
                // Progress is synced even when no further tick follows.
                long pos = MediaController.syncProgress(controller);
                if (!controller.dragging && controller.showing) {
                    Message msg1 = obtainMessage(2);
                    // The delay lands the next tick on the next whole second of playback: at 2300
                    // ms it waits 1000 - 300 = 700 ms. ProgressSeekListener restarts this chain
                    // when a drag ends.
                    this.sendMessageDelayed(msg1, (1000L - (pos % 1000L)));
                    controller.updateProgress();
                }
                break;
            // hide the time overlay
            case 3:
                MediaController.clearOverlay(controller);
                break;
            // hide the volume dialog
            case 24:
                MediaController.dismissVolume(controller);
                break;
        }
    }
}
