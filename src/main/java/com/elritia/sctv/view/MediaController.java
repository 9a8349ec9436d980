/*
 * Inflates the bottom playback panel, wires each control to a listener that calls back into this
 * view, and acts on the player that VideoView.setControllers assigns. show and hide flip
 * visibility and the showing flag, and they queue or withdraw handler messages: 1 after the
 * timeout, 2 while visible, 3 for the picture-mode label and 24 for the volume dialog. Each show
 * refreshes position, duration and the play button through updateProgress and syncProgress. Volume
 * goes through the music stream of AudioManager and is echoed in the VolumeDialog.
 */
package com.elritia.sctv.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elritia.sctv.R;

import io.vov.utils.StringUtils;

/**
 * Controller panel at the bottom of the player: play/pause, seek bar with times, -10 s, +10 s,
 * picture mode and a volume dialog. It hides itself after a timeout.
 */
public class MediaController extends FrameLayout implements View.OnClickListener {

	/**
	 * Labels indexed by picture mode 0, 1 and 2, the same numbers VideoView uses for layout modes;
	 * any other index throws.
	 */
	private static final String[] MODE_NAMES = { "原始大小", "按比例", "全屏拉伸" };

	MediaPlayerControl player;
	TimeOverlay overlay;
	final Handler handler = new MediaControllerHandler(this);
	final AudioManager audioManager;
	final VolumeDialog volumeDialog;
	final AspectRatioClickListener aspectListener = new AspectRatioClickListener(this);
	final TextView timeOverlay;
	final TextView timeText;
	private final TextView endTime;
	private final SeekBar progress;
	private final Button pauseButton;
	private final Button rewindButton;
	private final Button forwardButton;
	/**
	 * Milliseconds, rebuilt by syncProgress from the whole seconds the player reports.
	 */
	long duration;
	long durationSeconds;
	boolean showing;
	boolean dragging;
	boolean seekOnDrag;
	/**
	 * This flag only changes which controls are enabled, in setEnabled. When
	 * VideoView.enableLiveMode sets it, the change takes effect at the next setEnabled call.
	 */
	boolean live;

	public MediaController(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.mediacontroller, this);
		setOnClickListener(new ShowControllerClickListener(this));
		timeOverlay = (TextView) findViewById(R.id.mediacontroller_overlay);
		timeText = (TextView) findViewById(R.id.mediacontroller_time_current);
		endTime = (TextView) findViewById(R.id.mediacontroller_time_total);
		progress = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
		// The bar counts thousandths of the duration, so its range is the same for every clip
		// length.
		progress.setMax(1000);
		progress.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		pauseButton = (Button) findViewById(R.id.mediacontroller_play_pause);
		pauseButton.setOnClickListener(this);
		rewindButton = (Button) findViewById(R.id.mediacontroller_rewind);
		rewindButton.setOnClickListener(new RewindClickListener(this));
		forwardButton = (Button) findViewById(R.id.mediacontroller_forward);
		forwardButton.setOnClickListener(new ForwardClickListener(this));
		findViewById(R.id.mediacontroller_aspect).setOnClickListener(aspectListener);
		findViewById(R.id.mediacontroller_volume).setOnClickListener(this);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		volumeDialog = new VolumeDialog(context);
		volumeDialog.setMaxVolume(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeDialog.setKeyListener(new VolumeKeyListener(this));
		volumeDialog.setSeekListener(new SoundSeekListener(this));
		// The panel starts hidden, and show makes it visible.
		setVisibility(View.GONE);
	}

	/** Lays the panel over the bottom of the anchor frame, once. */
	public void setAnchorView(View view) {
		// A view can have only one parent, so once the panel is attached further calls do nothing
		// instead of adding it again.
		if (getParent() == null)
			((ViewGroup) view).addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void setTimeOverlay(TimeOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		pauseButton.setEnabled(enabled);
		// Pause stays usable on live streams; seeking and skipping need both the enabled state and
		// a seekable stream.
		progress.setEnabled(enabled && !live);
		rewindButton.setEnabled(enabled && !live);
		forwardButton.setEnabled(enabled && !live);
	}

	public void show() {
		show(5000);
	}

	/** Shows the panel; a timeout of 0 keeps it until hide. */
	public void show(int timeout) {
		if (!showing) {
			setVisibility(View.VISIBLE);
			showing = true;
			// Message 2 is queued only on the change from hidden to shown, so repeated show calls
			// do not stack it; hide withdraws it.
			handler.sendEmptyMessage(2);
		}
		updateProgress();
		// Any pending hide is withdrawn before the new timeout is queued, so each call restarts
		// the countdown instead of adding a second one.
		handler.removeMessages(1);
		if (timeout != 0)
			handler.sendEmptyMessageDelayed(1, timeout);
	}

	public void hide() {
		if (showing) {
			setVisibility(View.GONE);
			showing = false;
			handler.removeMessages(2);
		}
	}

	public boolean isShowing() {
		return showing;
	}

	void toggle() {
		if (showing)
			hide();
		else
			show();
	}

	void resetHideTimer() {
		show(5000);
	}

	/** Reads position and duration (in ms) from the player; returns the position. */
	static long syncProgress(MediaController controller) {
		if (controller.player == null)
			return 0L;
		// The player reports whole seconds, so a 125,400 ms clip is stored as 125,000 ms. A null
		// player leaves the old duration in place and gives position 0.
		controller.duration = controller.player.getDuration() * 1000L;
		return controller.player.getCurrentPosition();
	}

	/** Puts position, duration and play state on the panel. */
	void updateProgress() {
		long position = syncProgress(this);
		// This is skipped while duration is 0 so it never divides by zero. For example, 30,000 ms
		// of 120,000 ms sets the bar to 250 of 1000.
		if (duration > 0)
			progress.setProgress((int) (1000L * position / duration));
		timeText.setText(StringUtils.generateTime(position));
		endTime.setText(StringUtils.generateTime(duration));
		// The button text names the action a click will take, not the current state.
		pauseButton.setText(player != null && player.isPlaying() ? "暂停" : "播放");
	}

	/** Applies picture mode 0, 1 or 2 and names it on the overlay for a second. */
	void setAspectRatio(int mode) {
		((VideoView) player).setVideoLayout(mode, 0F);
		// The label stays up for 1000 ms after the last click, because message 3 is withdrawn and
		// requeued on every call.
		timeOverlay.setText(MODE_NAMES[mode]);
		timeOverlay.setVisibility(View.VISIBLE);
		handler.removeMessages(3);
		handler.sendEmptyMessageDelayed(3, 1000L);
		// Changing the mode counts as interaction, so the panel stays up another 5 s.
		resetHideTimer();
	}

	/** Keeps the mode button in step with a mode set elsewhere: its next click applies the mode after it. */
	public void setLayoutMode(int mode) {
		aspectListener.mode = mode + 1;
	}

	static void clearOverlay(MediaController controller) {
		controller.timeOverlay.setVisibility(View.GONE);
	}

	static void dismissVolume(MediaController controller) {
		controller.volumeDialog.dismiss();
	}

	static void setVolume(MediaController controller, int volume) {
		controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		// The dialog's volume-no view is shown only at volume 0.
		controller.volumeDialog.getVolumeNo().setVisibility(volume == 0 ? View.VISIBLE : View.INVISIBLE);
	}

	void volumeUp() {
		changeVolume(1);
	}

	void volumeDown() {
		changeVolume(-1);
	}

	private void changeVolume(int step) {
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The new volume is clamped to 0..max: at 15 of 15 a step of +1 keeps 15, and at 0 a step
		// of -1 keeps 0.
		int volume = Math.max(0, Math.min(max, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + step));
		setVolume(this, volume);
		showVolume();
	}

	private void showVolume() {
		// The stream volume is read back here instead of passed in, so the dialog shows what
		// AudioManager actually holds.
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeDialog.setVolume(volume);
		volumeDialog.getVolumeNo().setVisibility(volume == 0 ? View.VISIBLE : View.INVISIBLE);
		volumeDialog.show();
		// The dialog closes 4 s after the last change, because message 24 is withdrawn and
		// requeued on each call.
		handler.removeMessages(24);
		handler.sendEmptyMessageDelayed(24, 4000L);
	}

	@Override
	public void onClick(View view) {
		// Only the pause button and the volume button use this listener, so any other click
		// reaching here is the volume button.
		if (view == pauseButton) {
			if (player.isPlaying())
				player.pause();
			else
				player.start();
			// Toggling play restarts the 5 s hide timer.
			show(5000);
		} else {
			showVolume();
		}
	}
}
