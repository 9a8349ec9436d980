package com.elritia.sctv;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
	RefreshClickListener2(Home2Activity activity) {
		this.activity = activity;
	}

	final Home2Activity activity;

	public final void onClick(View view) {
		this.activity.refreshButton.setVisibility(View.GONE);
		this.activity.progressBar.setVisibility(View.VISIBLE);
		(new DataFetchTask(this.activity)).execute(new Void[0]);
	}
}
