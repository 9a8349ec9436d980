/*
 * Refreshes VideoView's stored video width, height and aspect ratio whenever the player reports a
 * size change, then reapplies the current layout and ratio.
 */
package com.elritia.sctv.view;

import io.vov.vitamio.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final VideoView videoView;
    VideoSizeListener(VideoView videoView) {
    	this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width,
                                         int height) {


        // Values are read back from the player; the width and height arguments are not used.
        videoView.videoWidth = player.getVideoWidth();

        videoView.videoHeight = player.getVideoHeight();

        videoView.videoAspectRatio = player.getVideoAspectRatio();


        // A zero dimension leaves the layout as it was.
        if (((videoView.videoWidth != 0) && (videoView.videoHeight != 0))) {
            videoView.setVideoLayout(videoView.videoLayout, videoView.aspectRatio);
        }
    }
}
