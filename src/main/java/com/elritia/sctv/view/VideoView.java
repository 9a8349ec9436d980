/*
 * Drives one decoder MediaPlayer per path on this SurfaceView. setVideoPath stores the path, and
 * openVideo, once a surface holder exists, releases any old player, builds a new one, wires the
 * prepared, size and error listeners and prepares it asynchronously. currentState tracks what the
 * player is doing; targetState records what start and pause last asked for. The MediaPlayerControl
 * calls reach the player only in states other than -1, 0 and 1, and otherwise answer 0 or false.
 * setControllers links the bottom MediaController and the top VideoFloat, which a touch shows;
 * setVideoLayout sizes the view for the chosen mode.
 */
package com.elritia.sctv.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elritia.sctv.util.Defaults;

import io.vov.vitamio.MediaPlayer;

/**
 * Surface that plays one path through the decoder. States: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 6 suspended, 7 resuming. Layout modes: 0 original size (fitted
 * when larger than the screen), 1 fitted keeping the ratio, 2 stretched to the screen.
 */
public class VideoView extends SurfaceView implements MediaPlayerControl, MediaPlayer.OnErrorListener {

	/** Receives message 0 when a video is prepared. */
	public static Handler messageHandler;
	/** Receives message 2 when the video cannot be opened. */
	public static Handler errorHandler;

	String path;
	/**
	 * While this is null, openVideo returns early and the path waits in its field for a later
	 * call.
	 */
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;
	MediaPlayer.OnPreparedListener playbackCallback;
	MediaController mediaController;
	VideoFloat videoFloat;
	View anchorView;
	int currentState;
	int targetState;
	int videoWidth;
	int videoHeight;
	float videoAspectRatio;
	int surfaceWidth;
	int surfaceHeight;
	/**
	 * Position in ms asked for by seekTo before the player was playable; 0 means none.
	 */
	long seekWhenPrepared;
	int videoLayout = Defaults.videoLayout;
	/**
	 * A value of 0 means the video's own ratio, videoAspectRatio, is used.
	 */
	float aspectRatio;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(new SurfaceCallback(this));
	}

	public void setVideoPath(String path) {
		this.path = path;
		// A new path drops any seek left over from the previous one.
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	void openVideo() {
		if (surfaceHolder == null)
			return;
		// The previous player is released and both states reset to idle before the new one is
		// made, so only one decoder holds the surface.
		stopPlayback(this);
		mediaPlayer = new MediaPlayer(getContext());
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));
		mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setDataSource(path);
		mediaPlayer.setDisplay(surfaceHolder);
		// prepareAsync returns at once, and currentState reads preparing until the prepared
		// listener runs.
		mediaPlayer.prepareAsync();
		currentState = 1;
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		// Both states go to -1, so isInPlaybackState turns false and every control call treats the
		// player as unusable.
		currentState = -1;
		targetState = -1;
		if (errorHandler != null)
			errorHandler.sendEmptyMessage(2);
		// Returning true reports the error as handled.
		return true;
	}

	static void stopPlayback(VideoView view) {
		if (view.mediaPlayer != null) {
			view.mediaPlayer.release();
			view.mediaPlayer = null;
		}
		view.currentState = 0;
		view.targetState = 0;
	}

	public void startPlayback() {
		start();
	}

	/** Live streams cannot be sought: the controller's seek bar and skip buttons stay disabled. */
	public void enableLiveMode() {
		if (mediaController != null)
			mediaController.live = true;
	}

	public void setControllers(MediaController controller, VideoFloat floatView) {
		mediaController = controller;
		videoFloat = floatView;
		controller.player = this;
		// The controller's buttons are enabled only if a video is already playable.
		controller.setEnabled(isInPlaybackState());
		// The float bar is placed over the top of the activity's content frame.
		anchorView = getRootView().findViewById(android.R.id.content);
		((ViewGroup) anchorView).addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	void resume() {
		// Only a suspended player (state 6) is restarted; in any other state the call does
		// nothing.
		if (mediaPlayer != null && currentState == 6) {
			currentState = 2;
			start();
		}
	}

	public void setVideoLayout(int mode, float ratio) {
		videoLayout = mode;
		aspectRatio = ratio;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float videoRatio = ratio > 0F ? ratio : videoAspectRatio;
		// Mode 0 keeps the native size only when the video fits the screen both ways. For example,
		// 640×360 on a 1280×720 screen stays 640×360, while 1920×1080 falls through to fitting.
		if (mode == 0 && videoWidth > 0 && videoWidth <= width && videoHeight <= height) {
			width = videoWidth;
			height = videoHeight;
		} else if (mode != 2 && videoRatio > 0F) {
			// On a 1280×720 screen (ratio 1.78), a 4:3 video (1.33) is narrower, so width becomes
			// 720 × 1.33 = 960; a 2.35 video is wider, so height becomes 1280 / 2.35 = 544. Mode
			// 2, or an unknown ratio, keeps the full screen.
			if (videoRatio > (float) width / height)
				height = (int) (width / videoRatio);
			else
				width = (int) (height * videoRatio);
		}
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = width;
		params.height = height;
		setLayoutParams(params);
		// The surface buffer keeps the video's own pixel size and is scaled to whatever size the
		// mode gave the view.
		if (videoWidth > 0 && videoHeight > 0)
			getHolder().setFixedSize(videoWidth, videoHeight);
	}

	/** A touch shows the controller and the float bar; it is not consumed, so gestures still reach the activity. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && mediaController != null && isInPlaybackState()) {
			mediaController.show();
			videoFloat.show();
		}
		return false;
	}

	private boolean isInPlaybackState() {
		// Playable means a player exists and is neither failed (-1), idle (0) nor preparing (1).
		return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = 3;
		}
		// The request is recorded in targetState even when the player is not ready yet.
		targetState = 3;
	}

	@Override
	public void pause() {
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = 4;
		}
		targetState = 4;
	}

	/** In seconds, as the +10 s button reads it; positions are in milliseconds. */
	@Override
	public long getDuration() {
		return isInPlaybackState() ? mediaPlayer.getDuration() / 1000L : 0L;
	}

	@Override
	public long getCurrentPosition() {
		// Milliseconds, and 0 until the player is playable.
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0L;
	}

	@Override
	public void seekTo(long pos) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(pos);
			seekWhenPrepared = 0;
		} else {
			// Before the player is playable the position is only remembered, and a later call
			// overwrites it.
			seekWhenPrepared = pos;
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	/** The decoder stand-in holds the whole stream once prepared. */
	@Override
	public int getBufferPercentage() {
		return isInPlaybackState() ? 100 : 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}
}
