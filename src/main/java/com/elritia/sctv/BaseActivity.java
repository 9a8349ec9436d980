/*
 * Calls AppRestarter.restartApp on creation whenever the static AppRestarter.launched flag is
 * still false.
 */
package com.elritia.sctv;

import android.app.Activity;
import android.os.Bundle;

import com.elritia.sctv.util.AppRestarter;

public class BaseActivity extends Activity
{
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!AppRestarter.launched)
		{
			AppRestarter.restartApp(this);
		}
	}
}
