/*
 * Inflates the top bar, finds its title, time, network and battery views, and starts hidden. The
 * three text setters only store a field and post message 3. refresh then copies all three fields
 * onto their views, so one delivered message covers every earlier setter call. show and hide work
 * as in MediaController: show queues message 1 after the timeout, and hide only changes visibility
 * and the flag.
 */
package com.elritia.sctv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritia.sctv.R;

/**
 * Float bar at the top of the player: title, clock time, network type and battery level. Texts
 * are kept and put on the bar by message 3; it hides itself after a timeout.
 */
public class VideoFloat extends FrameLayout {

	public BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	final Handler handler = new VideoFloatHandler(this);
	final ImageView batteryIcon;
	private final TextView titleView;
	private final TextView timeView;
	private final TextView networkView;
	/**
	 * These start as empty strings, not null, so refresh always has text to put even before a
	 * setter runs.
	 */
	private String title = "";
	private String time = "";
	private String network = "";
	boolean showing;

	public VideoFloat(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.videofloat, this);
		batteryIcon = (ImageView) findViewById(R.id.videofloat_battery);
		titleView = (TextView) findViewById(R.id.videofloat_title);
		timeView = (TextView) findViewById(R.id.videofloat_time);
		networkView = (TextView) findViewById(R.id.videofloat_network);
		setVisibility(View.GONE);
	}

	public void setTitle(String text) {
		title = text;
		handler.sendEmptyMessage(3);
	}

	public void setTimeText(String text) {
		time = text;
		handler.sendEmptyMessage(3);
	}

	public void setNetworkText(String text) {
		network = text;
		handler.sendEmptyMessage(3);
	}

	/**
	 * Writes all three stored texts at once from the fields, whichever setter triggered the
	 * message.
	 */
	static void refresh(VideoFloat videoFloat) {
		videoFloat.titleView.setText(videoFloat.title);
		videoFloat.timeView.setText(videoFloat.time);
		videoFloat.networkView.setText(videoFloat.network);
	}

	public void show() {
		show(5000);
	}

	/** Shows the bar; a timeout of 0 keeps it until hide. */
	public void show(int timeout) {
		if (!showing) {
			setVisibility(View.VISIBLE);
			showing = true;
		}
		// Each call withdraws the pending hide and queues a new one, so a tap restarts the 5 s
		// countdown; a timeout of 0 leaves none queued.
		handler.removeMessages(1);
		if (timeout != 0)
			handler.sendEmptyMessageDelayed(1, timeout);
	}

	public void hide() {
		if (showing) {
			setVisibility(View.GONE);
			showing = false;
		}
	}

	public boolean isShowing() {
		return showing;
	}
}
