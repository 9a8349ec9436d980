/*
 * Full-screen dialog that shows a given message in the loading layout and can be cancelled. show,
 * dismiss and cancel only pass through to Dialog.
 */
package com.elritia.sctv.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;
import android.widget.TextView;

import com.elritia.sctv.R;
import com.elritia.sctv.util.ScreenMetrics;

public final class LoadingDialog extends Dialog {

	public LoadingDialog(Activity context, String strLoadingMsg) {
	 super(context, R.style.dialog1 );

       setContentView(R.layout.loading);

       TextView txtContent = (TextView) this.findViewById(R.id.loading_message);

       txtContent.setText(strLoadingMsg);

       // The window's layout parameters are set to the full screen size from ScreenMetrics, so the
       // dialog covers the screen instead of wrapping its content.
       WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
       p.width = ScreenMetrics.getScreenWidth();
       p.height = ScreenMetrics.getScreenHeight() ;
       getWindow().setAttributes(p);

       super.setCancelable(true);
   }

	@Override
	public final void cancel() {
		super.cancel();
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

	@Override
	public final void show() {
		super.show();
	}
}
