package com.elritia.sctv.view;

import android.os.Handler;

final class SoundSeekListener implements SoundSeekCallback {

    final  MediaController controller;

    SoundSeekListener(MediaController controller2) {
        this.controller=controller2;
    }

    @Override
    public final void onStartTracking() {
        controller.resetHideTimer();
    }

    @Override
    public final void onSeek(int progress, boolean fromUser) {
        if (fromUser) {
            // Each user change pushes the volume dialog's dismissal 4 seconds further out, then
            // applies the new progress.
            controller.handler.removeMessages(24);
            Handler handler =  controller.handler;
            // hide the volume dialog after a delay
            int what = 24;
            handler.sendEmptyMessageDelayed(what, 4000L);
            MediaController.seekToProgress(controller, progress);
        }
    }
}
