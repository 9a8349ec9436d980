/*
 * Ties VideoView to its drawing surface's lifecycle. On creation it either attaches the existing
 * player and resumes, when the state is 6 with target 7, or opens the video. On a size change it
 * records the surface size and refreshes the controls once playback is the target and sizes match.
 * On destruction it hides the controls and stops playback unless the state is 6.
 */
package com.elritia.sctv.view;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {

    final VideoView videoView;

    SurfaceCallback(VideoView view) {
        this.videoView = view;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Surface size is stored first, because PreparedListener compares it with the video size.
        videoView.surfaceWidth = width;
        videoView.surfaceHeight = height;
        boolean targetPlaying;
        boolean sizeMatches;
        if (videoView.targetState == 3)
            targetPlaying = true;
        else
            targetPlaying = false;
        if ((videoView.videoWidth == width) && (videoView.videoHeight == height))
            sizeMatches = true;
        else
            sizeMatches = false;
        // Seeking and showing the controls happen only with a player present, target state 3 and a
        // surface equal to the video size. This finishes what PreparedListener defers when the
        // sizes differ.
        if ((videoView.mediaPlayer != null) && (targetPlaying) && (sizeMatches)) {
            if (videoView.seekWhenPrepared != 0L)
                videoView.seekTo(videoView.seekWhenPrepared);
            if ((videoView.mediaController != null) && (videoView.videoFloat != null)) {
                // If both are already visible they are hidden first, so the show calls below
                // restart them from hidden.
                if ((videoView.mediaController.isShowing()) && (videoView.videoFloat.isShowing())) {
                    videoView.mediaController.hide();
                    videoView.videoFloat.hide();
                }
                videoView.mediaController.show();
                videoView.videoFloat.show();
            }
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        videoView.surfaceHolder = holder;
        // State 6 with target 7 reuses the existing player on the new surface; every other case
        // opens the video again.
        if ((videoView.mediaPlayer != null) && (videoView.currentState == 6) && (videoView.targetState == 7)) {
            videoView.mediaPlayer.setDisplay(videoView.surfaceHolder);
            videoView.resume();
            return;
        }
        videoView.openVideo();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        videoView.surfaceHolder = null;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        if (videoView.videoFloat != null) {
            videoView.videoFloat.hide();
        }
        // In state 6 the player is kept, so surfaceCreated can reattach it later; any other state
        // stops playback.
        if (videoView.currentState != 6)
            VideoView.stopPlayback(videoView);
    }
}
