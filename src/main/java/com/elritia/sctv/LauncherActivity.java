/*
 * Entry screen that sets AppRestarter.launched before starting LaunchTask. Activities created
 * while the flag is still false either restart the app through BaseActivity or finish themselves.
 */
package com.elritia.sctv;

import android.app.Activity;
import android.os.Bundle;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.elritia.sctv.util.AppRestarter;

public class LauncherActivity extends Activity
{
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
		AppRestarter.launched = true;
		new LaunchTask(this).execute();
	}

	public void onPause()
	{
		super.onPause();
		MobileProbe.onPause(this);
	}

	protected void onResume()
	{
		MobileProbe.onResume(this);
		super.onResume();
	}
}
