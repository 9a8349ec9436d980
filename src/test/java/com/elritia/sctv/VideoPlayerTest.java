/*
 * Drives VideoPlayer under Robolectric against the local content server: each test starts the
 * activity with playback extras, fires the surface callbacks a real window would, and waits for
 * the player to report playing before using its controls. Defaults.videoLayout is static and is
 * changed by the aspect button, so setUp puts it back to 1 before every test. The tests cover the
 * hand-off from a list, live versus on-demand controls, seek steps and their limits, aspect
 * cycling, the volume dialog keys, battery icon buckets and network type detection.
 */
package com.elritia.sctv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elritia.sctv.util.Defaults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
	private String base;

	@Before
	public void setUp() throws Exception {
		base = TestSupport.startServer();
		TestSupport.launched();
		// Fixed start mode so that the aspect cycle asserted below begins from the same value
		// whatever ran before.
		Defaults.videoLayout = 1;
	}

	/** Starts the player and creates its surface, as the window does. */
	private static VideoPlayer play(Intent intent) {
		// setup() runs the activity up to resumed, but no surface exists until surface(p, true)
		// fires the callbacks.
		VideoPlayer p = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
		surface(p, true);
		return p;
	}

	/**
	 * Robolectric's fake holder never creates or destroys a surface by itself, so every registered
	 * callback is called directly; false imitates the window going away after finish.
	 */
	private static void surface(VideoPlayer p, boolean created) {
		ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(p.videoView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : h.getCallbacks()) {
			if (created)
				c.surfaceCreated(h);
			else
				c.surfaceDestroyed(h);
		}
	}

	private static VideoPlayer prepared(int key, String name, String path) {
		// These tests pass 10 with .mp4 files and 100 with the .m3u8 live stream as the key extra;
		// the method returns only once playback has begun.
		VideoPlayer p = play(new Intent().putExtra("解析播放地址的标准副", key).putExtra("itemName", name).putExtra("VIDEOPATH", path));
		TestSupport.waitFor(() -> p.videoView.isPlaying());
		return p;
	}

	private static String text(VideoPlayer p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	@Test
	public void playsVideoChosenInList() {
		// Follows the real hand-off: the first row of the list builds the intent, and the player
		// is started from that captured intent rather than one built here.
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
				new Intent().putExtra("title_name", "电影").putExtra("item_url", "movie")).setup().get();
		TestSupport.waitFor(() -> list.items.size() > 0);
		list.onItemClick(list.listView, null, 0, 0);
		VideoPlayer p = play(shadowOf(list).getNextStartedActivity());
		// Read before the loading layout hides, while the prompt is still the one for the chosen
		// item.
		assertEquals("即将为您点播:熊猫宝宝", p.promptText.getText().toString());
		TestSupport.waitFor(() -> p.loadingLayout.getVisibility() == View.GONE);
		assertTrue(p.videoView.isPlaying());

		// A single ACTION_DOWN, with no ACTION_UP, is enough to show both the controller and the
		// float bar.
		p.videoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.VISIBLE, p.mediaController.getVisibility());
		assertEquals(View.VISIBLE, p.floatView.getVisibility());
		// The network label is filled in later than the touch, hence the wait instead of a direct
		// read.
		TestSupport.waitFor(() -> text(p, R.id.videofloat_network).equals("3G/2G"));
		assertEquals("正在播放：熊猫宝宝", text(p, R.id.videofloat_title));
		// The clock is expected as two two-digit fields separated by a colon.
		assertTrue(text(p, R.id.videofloat_time).matches("\\d\\d:\\d\\d"));
		assertTrue(p.findViewById(R.id.mediacontroller_seekbar).isEnabled());

		p.findViewById(R.id.mediacontroller_play_pause).performClick();
		assertFalse(p.videoView.isPlaying());
		assertEquals("播放", text(p, R.id.mediacontroller_play_pause));

		// Back finishes the activity; the surface is then torn down by hand as the window would
		// do, after which the video view reports a duration of 0.
		p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(p.isFinishing());
		surface(p, false);
		assertEquals(0, p.videoView.getDuration());
	}

	@Test
	public void liveRadioAndErrorBranches() {
		// Key 100 with the .m3u8 stream is the live case: the loading layout stays up with the
		// now-playing prompt, and of the controls only play/pause remains enabled.
		VideoPlayer live = prepared(100, "城市FM", base + "/video/t2.m3u8");
		assertEquals(View.VISIBLE, live.loadingLayout.getVisibility());
		assertEquals("正在播放：城市FM", live.promptText.getText().toString());
		assertEquals(View.INVISIBLE, live.findViewById(R.id.video_layout).getVisibility());
		assertTrue(live.findViewById(R.id.mediacontroller_play_pause).isEnabled());
		assertFalse(live.findViewById(R.id.mediacontroller_seekbar).isEnabled());
		assertFalse(live.findViewById(R.id.mediacontroller_forward).isEnabled());

		// An empty VIDEOPATH cannot play, so the test waits for the error dialog instead of
		// playback; its positive button closes the player.
		VideoPlayer broken = play(new Intent().putExtra("解析播放地址的标准副", 10).putExtra("itemName", "坏链接").putExtra("VIDEOPATH", ""));
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("连接网络失败", shadowOf(dialog).getMessage().toString());
		assertEquals(View.GONE, broken.loadingLayout.getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(broken::isFinishing);
	}

	@Test
	public void seekStepsAndBounds() {
		VideoPlayer p = prepared(10, "熊猫宝宝", base + "/video/m1.mp4");
		// Paused so that the position does not move between a click and the assertion that follows
		// it.
		p.videoView.pause();
		View rewind = p.findViewById(R.id.mediacontroller_rewind), forward = p.findViewById(R.id.mediacontroller_forward);
		p.videoView.seekTo(30000);
		// Each forward or rewind click moves by 10000 ms: 30000 becomes 40000, then 30000 again.
		forward.performClick();
		assertEquals(40000, p.videoView.getCurrentPosition());
		rewind.performClick();
		assertEquals(30000, p.videoView.getCurrentPosition());
		// A step that would pass either end is expected to be ignored rather than clamped:
		// rewinding from 7000 and going forward from 595000 leave the position where it was.
		p.videoView.seekTo(7000);
		rewind.performClick();
		assertEquals(7000, p.videoView.getCurrentPosition());
		p.videoView.seekTo(595000);
		forward.performClick();
		assertEquals(595000, p.videoView.getCurrentPosition());

		SeekBar bar = (SeekBar) p.findViewById(R.id.mediacontroller_seekbar);
		// The listener is called by hand because setProgress alone reports the change with
		// fromUser false.
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar);
		// Progress 250 is expected to mean 150000 ms, 600 ms per unit, shown as 02:30 while the
		// thumb is held; the position is checked only after tracking stops.
		bar.setProgress(250);
		l.onProgressChanged(bar, 250, true);
		assertEquals("02:30", text(p, R.id.mediacontroller_time_current));
		l.onStopTrackingTouch(bar);
		assertEquals(150000, p.videoView.getCurrentPosition());
	}

	@Test
	public void aspectModeCyclesByButtonAndDoubleTap() {
		VideoPlayer p = prepared(10, "熊猫宝宝", base + "/video/m1.mp4");
		// Once the surface takes the video's size, the controls show by themselves
		ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(p.videoView).getFakeSurfaceHolder();
		// Fires surfaceChanged with a 640 by 360 size by hand, in the same way surface() fires
		// creation.
		for (SurfaceHolder.Callback c : h.getCallbacks())
			c.surfaceChanged(h, 0, 640, 360);
		assertTrue(p.mediaController.isShowing() && p.floatView.isShowing());
		View aspect = p.findViewById(R.id.mediacontroller_aspect);
		String[] seen = new String[4];
		// Each entry is the overlay text followed by the stored mode after one click; from a start
		// of 1 the expected modes run 1, 2, 0, 1.
		for (int i = 0; i < 4; i++) {
			aspect.performClick();
			seen[i] = text(p, R.id.mediacontroller_overlay) + Defaults.videoLayout;
		}
		assertArrayEquals(new String[] { "按比例1", "全屏拉伸2", "原始大小0", "按比例1" }, seen);
		// Down at 0 ms, up at 50 ms and a second down at 150 ms make a double tap with a 100 ms
		// gap, expected to switch to mode 2 and stretch the view to the full screen width.
		p.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		p.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0, 0, 0));
		p.onTouchEvent(MotionEvent.obtain(150, 150, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(2, Defaults.videoLayout);
		assertEquals(p.getResources().getDisplayMetrics().widthPixels, p.videoView.getLayoutParams().width);
		// From mode 2 one more click wraps round to mode 0.
		aspect.performClick();
		assertEquals("原始大小", text(p, R.id.mediacontroller_overlay));
	}

	@Test
	public void volumeDialogKeys() {
		VideoPlayer p = prepared(10, "熊猫宝宝", base + "/video/m1.mp4");
		AudioManager audio = (AudioManager) p.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Starting at 1 lets one up press give a checkable 2 and three down presses run into the
		// floor at 0.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		p.findViewById(R.id.mediacontroller_volume).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.seekbar2);
		assertEquals(1, bar.getProgress());
		assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(2, bar.getProgress());
		// Three presses from 2 would reach -1; the volume is expected to stop at 0 and show the
		// mute marker.
		for (int i = 0; i < 3; i++)
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.volume_no).getVisibility());
		// At the maximum an up press changes nothing, and a key with ACTION_UP is expected to be
		// ignored by the dialog.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void batteryBucketsAndNetworkType() {
		VideoPlayer p = prepared(10, "熊猫宝宝", base + "/video/m1.mp4");
		// Each case is level, scale and the expected icon: 50 of 100 gives the 57 icon, 40 of 50
		// the 85 icon, and 101 of 100, past full, still the 85 icon.
		int[][] cases = { { 0, 100, R.drawable.stat_sys_battery_0 }, { 50, 100, R.drawable.stat_sys_battery_57 },
				{ 40, 50, R.drawable.stat_sys_battery_85 }, { 101, 100, R.drawable.stat_sys_battery_85 } };
		ImageView icon = (ImageView) p.findViewById(R.id.videofloat_battery);
		for (int[] c : cases) {
			p.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", c[0]).putExtra("scale", c[1]));
			// The broadcast receiver runs on the main looper, so it is idled before the icon is
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			// Compares the top-left pixel of the decoded resource with the shown bitmap instead of
			// comparing drawable objects.
			int expected = BitmapFactory.decodeResource(p.getResources(), c[2]).getPixel(0, 0);
			assertEquals(expected, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));
		}

		ConnectivityManager cm = (ConnectivityManager) p.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Expected codes: 1 with Wi-Fi connected, 0 once the mobile entry is cleared while Wi-Fi
		// remains, 2 once both are cleared.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		assertEquals(1, VideoPlayer.getNetworkType(p));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(0, VideoPlayer.getNetworkType(p));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertEquals(2, VideoPlayer.getNetworkType(p));
		// Running the timer task by hand makes the float bar pick up the cleared network state.
		new PlayerProgressTimerTask(p).run();
		TestSupport.waitFor(() -> text(p, R.id.videofloat_network).equals("无网络"));
	}
}
