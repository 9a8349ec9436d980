/*
 * Full-screen player for one video taken from the launching intent's extras. VIDEOPATH gives the
 * URL and itemName the title, and a mode value of 100 selects live mode and live wording, while
 * any other value means on demand. onCreate shows a loading image, points VideoView's static
 * handlers at this player's three handlers, starts playback and attaches a MediaController and a
 * VideoFloat overlay. While the screen is resumed a timer task runs every 5 seconds. The float
 * view's battery receiver is registered in onCreate and removed in onDestroy, along with the
 * loading bitmap and the timer.
 */
package com.elritia.sctv;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.elritia.sctv.view.MediaController;
import com.elritia.sctv.view.VideoFloat;
import com.elritia.sctv.view.VideoView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放类
 */
public class VideoPlayer extends Activity {
	VideoView videoView;
	private GestureDetector gestureDetector;
	private Bundle extras;
	TextView promptText;
	FrameLayout loadingLayout;
	MediaController mediaController;
	VideoFloat floatView;
	String networkName;
	String timeText;
	String videoPath = "";	
	int playMode = 1;
	String itemName = "";
	/**
	 * Formats the clock as 24-hour time, so 2:05 pm becomes 14:05.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private Bitmap waitBitmap = null;
	/**
	 * One timer serves the whole activity: onResume schedules a new task, onPause cancels only
	 * that task, and onDestroy cancels the timer.
	 */
	private Timer timer = new Timer();
	private TimerTask timerTask = null;
	
	Handler playHandler = new PlayerErrorHandler(this);
	Handler controlHandler = new PlayerMessageHandler(this);
	Handler uiHandler = new NetworkStateHandler(this);
	
	/**
	 * The static helpers take the player explicitly and write into its fields; this one stores the
	 * current time in timeText.
	 */
	static void updateTimeText(VideoPlayer player) {
		Date now = Calendar.getInstance().getTime();
		player.timeText = player.timeFormat.format(now);
	}
	
	// 1 = mobile network, 0 = wifi, 2 = no connection
	static int getNetworkType(VideoPlayer player) {
		ConnectivityManager manager = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean mobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
		boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
		// Mobile is checked first, so with both mobile and wifi up the result is 1.
		return mobile ? 1 : wifi ? 0 : 2;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		if (videoView != null)
			videoView.setVideoLayout(1, 0.0F);
		
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.videoview);
		
		waitBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.wait_w);
		loadingLayout = (FrameLayout) findViewById(R.id.videoview_loading);
		BitmapDrawable d = new BitmapDrawable(waitBitmap);
		loadingLayout.setBackgroundDrawable(d);
		videoView = (VideoView) findViewById(R.id.surface_view);
		promptText = (TextView)findViewById(R.id.load_prompt_text);
		// These handlers are static on VideoView, so messages from it reach whichever player set
		// them last.
		VideoView.messageHandler = controlHandler;
		VideoView.errorHandler = playHandler;
		loadingLayout.setVisibility(View.VISIBLE);
		extras = getIntent().getExtras();
		// getInt yields 0 when the key is absent, which falls into the on-demand branch.
		int isontime = extras.getInt("解析播放地址的标准副");
		itemName = extras.getString("itemName");
		String prompt = "";
		if (isontime == 100) {
			MobileProbe.onEvent(this, "直播", 0L);
			prompt = "即将为您直播:" + itemName;
		} else {
			MobileProbe.onEvent(this, "点播", 0L);
			prompt = "即将为您点播:" + itemName;
		}
		
		promptText.setText(prompt);
		
		if (extras != null) {
			videoPath = extras.getString("VIDEOPATH");
			if (videoPath != null)
				videoPath = videoPath.trim();
		}
		
		videoView.setVideoPath(videoPath);
		videoView.startPlayback();

		String text = "正在播放：" + itemName;

		mediaController = new MediaController(this);
		floatView = new VideoFloat(this); 
		videoView.setControllers(mediaController, floatView);
		floatView.setTitle(text);

		if (extras.getInt("解析播放地址的标准副") == 100) 
		{
			videoView.enableLiveMode();
		}
		gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
		
		// Registered here and removed in onDestroy, so battery updates reach the float view for
		// the activity's whole life.
		registerReceiver(floatView.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		
	}

	@Override
	protected void onDestroy() 
	{
		if(floatView != null && floatView.batteryReceiver != null)
			unregisterReceiver(floatView.batteryReceiver);
		if (floatView != null)
			floatView = null;
		if (loadingLayout != null) 
		{
			loadingLayout.setVisibility(View.GONE);
			loadingLayout = null;
		}
		// The loading bitmap is recycled only after the layout that showed it has been hidden.
		if(waitBitmap != null)
			waitBitmap.recycle();
		timer.cancel();
	
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}
	
	protected void onPause() {
		MobileProbe.onPause(this);
			
		if(timer != null && timerTask != null)
			timerTask.cancel();
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobileProbe.onResume(this);
		timerTask = new PlayerProgressTimerTask(this);
		// Zero delay and a 5000 ms period: the task runs at once, then every 5 seconds until
		// onPause.
		timer.schedule(timerTask, 0, 5000);
		super.onResume();
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		// Gestures get the event first; only unhandled ones reach the default touch handling.
		if (gestureDetector.onTouchEvent(event))
			return true;
		return super.onTouchEvent(event);
	}
}
