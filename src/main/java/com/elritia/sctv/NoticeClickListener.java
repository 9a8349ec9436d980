/*
 * Opens the announcement URL that AdLoadTask stored in noticeUrl in WebViewActivity, titled "最新公告"
 * with isParse false. Clicks made before a valid URL has been loaded do nothing.
 */
package com.elritia.sctv;

import android.content.Intent;
import android.view.View;

import com.elritia.sctv.util.AppUtils;

final class NoticeClickListener implements View.OnClickListener {
	NoticeClickListener(Home2Activity activity) {
		this.activity = activity;
	}

	final Home2Activity activity;

	public final void onClick(View view) {
		if (AppUtils.isValid(this.activity.noticeUrl)) {
			Intent intent = new Intent();
			intent.putExtra("title", "最新公告");
			intent.putExtra("isParse", false);
			intent.putExtra("url", this.activity.noticeUrl);
			intent.setClass(this.activity, WebViewActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
