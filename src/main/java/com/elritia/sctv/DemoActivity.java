/*
 * Cancels the NotifyReceiver notification on creation, then ends the process with System.exit.
 */
package com.elritia.sctv;

import android.os.Bundle;

import com.elritia.sctv.receiver.NotifyReceiver;

public class DemoActivity extends BaseActivity
{
	protected void onCreate(Bundle savedInstanceState)
	{
		NotifyReceiver.cancelNotification();
		System.exit(0);
	}
}
