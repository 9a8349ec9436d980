/*
 * Links the progress SeekBar to playback. Progress runs on a 0 to 1000 scale mapped onto the
 * controller's duration. While dragging, the controller stays shown, the periodic refresh stops
 * and the time text follows the thumb. With seekOnDrag set, every move seeks and sound is muted;
 * otherwise a single seek happens on release.
 */
package com.elritia.sctv.view;

import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import io.vov.utils.StringUtils;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MediaController controller;

    ProgressSeekListener(MediaController controller) {
        this.controller =controller;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            long duration = controller.duration;
            // For example, progress 250 with a 120000 ms duration gives 120000*250/1000 = 30000
            // ms.
            long newPosition = duration * progress / 1000L;
            String str =StringUtils.generateTime(newPosition);
            if (controller.seekOnDrag)
                controller.player.seekTo(newPosition);
            if (controller.timeOverlay != null)
                controller.timeOverlay.setText(str);
            if (controller.timeText != null)
                controller.timeText.setText(str);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        controller.dragging=true;
        // An hour-long timeout keeps the controller up during the drag. Removing message 2 stops
        // the refresh from moving the thumb under the finger.
        controller.show(60*60*1000);
        controller.handler.removeMessages(2);
        // The music stream is muted only during live seeking, but it is unmuted on release either way.
        if (controller.seekOnDrag)
            controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        if (controller.timeOverlay != null) {
            controller.timeOverlay.setText("");
            controller.timeOverlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (!controller.seekOnDrag) {
            long duration = controller.duration;
            // Multiplying before dividing keeps precision: 120000*250 then /1000 gives 30000,
            // whereas dividing first would drop fractions of the scale.
            long scaled = duration * seekBar.getProgress();
            long newPosition = scaled / 1000L;
            controller.player.seekTo(newPosition);
        }
        if (controller.timeOverlay != null) {
            controller.timeOverlay.setText("");
            controller.timeOverlay.setVisibility(View.GONE);
        }
        controller.show(5000);
        // Any pending tick is cleared before dragging is reset, and exactly one new tick is queued
        // a second later. This restarts the refresh chain that MediaControllerHandler only
        // continues while not dragging.
        controller.handler.removeMessages(2);
        controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        controller.dragging=false;
        controller.handler.sendEmptyMessageDelayed(2, 1000L);
    }

}
