/*
 * Stand-in for the Vitamio native media player. The decoder is a renderer and is not available
 * here: nothing is decoded or drawn. The player keeps its state, prepares asynchronously on the
 * calling thread's looper with a made-up 640x360 picture and a fixed ten-minute duration, and
 * calls its listeners. A null or empty path cannot be opened and reports an error instead.
 */
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public final class MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer player);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(MediaPlayer player, int width, int height);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer player, int what, int extra);
	}

	private static final long DURATION = 10 * 60 * 1000L;
	private static final int WIDTH = 640;
	private static final int HEIGHT = 360;

	private final Handler handler = new Handler(Looper.myLooper());
	private OnPreparedListener preparedListener;
	private OnVideoSizeChangedListener sizeListener;
	private OnErrorListener errorListener;
	private String path;
	private boolean prepared;
	private boolean playing;
	private long position;
	private long startTime;

	public MediaPlayer(Context context) {
	}

	public void setDataSource(String path) {
		this.path = path;
	}

	/** Nothing is drawn. */
	public void setDisplay(SurfaceHolder holder) {
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		sizeListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	public void prepareAsync() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (path == null || path.length() == 0) {
					if (errorListener != null)
						errorListener.onError(MediaPlayer.this, 1, 0);
					return;
				}
				prepared = true;
				if (preparedListener != null)
					preparedListener.onPrepared(MediaPlayer.this);
				if (sizeListener != null)
					sizeListener.onVideoSizeChanged(MediaPlayer.this, WIDTH, HEIGHT);
			}
		});
	}

	public void start() {
		if (prepared && !playing) {
			// Position comes from the uptime clock rather than from decoded frames: resuming at
			// 5000 ms sets startTime to now minus 5000, so two seconds later getCurrentPosition
			// gives 7000, capped at the duration.
			startTime = SystemClock.uptimeMillis() - position;
			playing = true;
		}
	}

	public void pause() {
		position = getCurrentPosition();
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void seekTo(long ms) {
		// Seeking here only moves that clock; no seek-complete callback is ever made.
		position = Math.max(0L, Math.min(ms, getDuration()));
		startTime = SystemClock.uptimeMillis() - position;
	}

	public long getCurrentPosition() {
		if (!playing)
			return position;
		return Math.min(SystemClock.uptimeMillis() - startTime, getDuration());
	}

	public long getDuration() {
		return prepared ? DURATION : 0L;
	}

	public int getVideoWidth() {
		return prepared ? WIDTH : 0;
	}

	public int getVideoHeight() {
		return prepared ? HEIGHT : 0;
	}

	public float getVideoAspectRatio() {
		return prepared ? (float) WIDTH / HEIGHT : 0F;
	}

	public void release() {
		handler.removeCallbacksAndMessages(null);
		prepared = false;
		playing = false;
		position = 0L;
	}
}
