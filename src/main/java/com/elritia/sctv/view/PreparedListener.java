/*
 * Handles the player's prepared event for VideoView by writing that view's fields directly. It
 * marks the view prepared, starts playback, notifies the callback and sets up the media
 * controller. It then records the video size and aspect ratio and applies any pending seek. Last,
 * it decides whether to restart and show the controls, or to show them paused. It also posts to
 * VideoView's shared static message handler.
 */
package com.elritia.sctv.view;

import io.vov.vitamio.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoView videoView;

    PreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {

        // The player is prepared (2) and starts at once, before any layout, so its target is
        // playing (3).
        videoView.currentState = 2;

        videoView.targetState = 3;

        VideoView.messageHandler.sendEmptyMessage(0);

        videoView.mediaPlayer.start();


        if (videoView.playbackCallback != null) {

            videoView.playbackCallback.onPrepared(videoView.mediaPlayer);

        }

        if (videoView.mediaController != null) {

            videoView.mediaController.setEnabled(true);

            videoView.mediaController.setAnchorView(videoView.anchorView);

            videoView.mediaController.setTimeOverlay(new PreparedOverlayListener(this));

        }

        videoView.videoWidth = player.getVideoWidth();

        videoView.videoHeight = player.getVideoHeight();

        videoView.videoAspectRatio = player.getVideoAspectRatio();

        // Zero means no seek is pending; a nonzero position saved before preparation is applied
        // here.
        long seekPosition = videoView.seekWhenPrepared;

        if (seekPosition != 0) {

            videoView.seekTo(seekPosition);

        }

        // If either dimension is still zero, the layout is skipped and only start() may run, when
        // the target is still 3.
        if (((videoView.videoWidth != 0) && (videoView.videoHeight != 0))) {
            videoView.setVideoLayout(videoView.videoLayout, videoView.aspectRatio);
        } else {
            if ((videoView.targetState == 3)) {

                videoView.start();
                return;

            }
            return;
        }
        // Controls are shown here only when the surface already matches the video size. Otherwise
        // SurfaceCallback.surfaceChanged shows them once the sizes line up.
        if ((videoView.surfaceWidth != videoView.videoWidth) || (videoView.surfaceHeight != videoView.videoHeight))
            return;

        if (videoView.targetState == 3) {

            videoView.start();

            if (videoView.mediaController != null) {

                videoView.mediaController.show();

            }

            if (videoView.videoFloat != null) {

                videoView.videoFloat.show();

            }

        }
        else if (!videoView.isPlaying() && (seekPosition != 0 || videoView.getCurrentPosition() > 0)) {

            if (videoView.mediaController != null) {

                videoView.mediaController.show(0);

            }

            if (videoView.videoFloat != null) {

                videoView.videoFloat.show(0);

            }

        }

    }


}
