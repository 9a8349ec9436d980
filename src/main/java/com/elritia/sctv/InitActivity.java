/*
 * Starts VitamioInitTask on creation; handler is an InitHandler bound to this activity and, as a
 * field initializer, exists before the task starts.
 */
package com.elritia.sctv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * 解码器初始化界面：初始化完成后转到 package/className 指定的界面。
 */
public class InitActivity extends Activity {

	Handler handler = new InitHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new VitamioInitTask(this).execute();
	}
}
