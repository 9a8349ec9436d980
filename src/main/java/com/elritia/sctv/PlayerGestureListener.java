package com.elritia.sctv;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elritia.sctv.util.Defaults;

/**
 * Handles double taps on the player by cycling the layout mode 0→1→2→0. It starts from the shared
 * Defaults.videoLayout and writes the new mode back, so later players start from it.
 */
final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

	final VideoPlayer player;

	PlayerGestureListener(VideoPlayer player) {
		this.player = player;
	}

	// 双击在三种画面模式间切换
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		// The stored default, not the current playMode, is the starting point; for example, a
		// default of 2 gives 0 and a default of 1 gives 2.
		this.player.playMode = Defaults.videoLayout;
		if (this.player.playMode >= 2)
			this.player.playMode = 0;
		else
			this.player.playMode += 1;
		// Without a video view the mode still advances and is saved; only the screen update is
		// skipped.
		if (this.player.videoView != null) {
			this.player.videoView.setVideoLayout(this.player.playMode, 0.0F);
			this.player.mediaController.setLayoutMode(this.player.playMode);
		}
		Defaults.videoLayout = this.player.playMode;
		return true;
	}
}
