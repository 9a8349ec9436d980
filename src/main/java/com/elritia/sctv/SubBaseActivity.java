/*
 * Base for screens where the back key asks to quit the app instead of closing the screen.
 */
package com.elritia.sctv;

import android.app.AlertDialog;
import android.view.KeyEvent;

public class SubBaseActivity extends BaseActivity {
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back press is handled; auto-repeats from a held key and all other keys
		// return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setMessage("您确定要退出客户端吗？");
			builder.setPositiveButton("确定", new ExitDialogListener(this));
			builder.setNegativeButton("取消", new DismissDialogListener(this));
			builder.show();
			result = true;
		}
		return result;
	}
}
