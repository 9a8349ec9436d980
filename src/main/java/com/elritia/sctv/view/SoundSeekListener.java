/*
 * Applies volume-bar moves to the controller and keeps its volume dialog open while the user
 * adjusts it.
 */
package com.elritia.sctv.view;

final class SoundSeekListener implements SoundSeekCallback {

    final  MediaController controller;

    SoundSeekListener(MediaController controller) {
        this.controller=controller;
    }

    @Override
    public final void onStartTracking() {
        controller.resetHideTimer();
    }

    @Override
    public final void onSeek(int progress, boolean fromUser) {
        if (fromUser) {
            // Removing message 24 before sending it again restarts the 4000 ms countdown, so the
            // dialog closes four seconds after the last user move. Changes not made by the user
            // neither set the volume nor touch the timer.
            controller.handler.removeMessages(24);
            // hide the volume dialog after a delay
            controller.handler.sendEmptyMessageDelayed(24, 4000L);
            MediaController.setVolume(controller, progress);
        }
    }
}
