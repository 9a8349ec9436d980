/*
 * Hosts five tabs, each running its own activity inside the TabHost, and starts VersionCheckTask
 * when it is created. The static helpers continue the start-up flow. showUpdateDialog offers the
 * new version URL through UpdateConfirmListener. proceedAfterCheck either checks a saved number's
 * order status with OrderStatusTask or invites the user to participate through
 * OrderPageNavListener.
 */
package com.elritia.sctv;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TabHost;

import com.elritia.sctv.util.AppUtils;

/**
 * 主界面：首页、直播、点播、搜索、更多五个标签页。
 */
public class MainActivity extends TabActivity
{
	Intent serviceIntent;
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// tabHost has to be set before the addTab calls, which use it.
		tabHost = getTabHost();
		addTab("home", "首页", Home2Activity.class);
		addTab("live", "直播", LiveActivity.class);
		addTab("demand", "点播", DemandActivity.class);
		addTab("search", "搜索", SearchActivity.class);
		addTab("more", "更多", MoreActivity.class);
		// The listener is attached after all five tabs are added, so adding them does not trigger
		// it.
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		new VersionCheckTask(this).execute();
	}

	private void addTab(String tag, String label, Class activityClass)
	{
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label)
				.setContent(new Intent(this, activityClass)));
	}

	/**
	 * Returns 0 after printing the trace when the package lookup fails.
	 */
	int getVersionCode()
	{
		try
		{
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Both buttons get listeners that hold main, so either choice can carry on the flow on this
	 * activity.
	 */
	static void showUpdateDialog(MainActivity main, String url)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(main);
		builder.setTitle("版本更新");
		builder.setMessage("发现新版本，是否立即更新？");
		builder.setPositiveButton("更新", new UpdateConfirmListener(main, url));
		builder.setNegativeButton("以后再说", new MainDialogListener(main));
		builder.show();
	}

	// A saved number has its order status checked; without one the user is invited to participate
	static void proceedAfterCheck(MainActivity main)
	{
		String num = AppUtils.getMaleNum(main);
		if (AppUtils.isValid(num))
		{
			new OrderStatusTask(main).execute(new String[] { num });
		} else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(main);
			builder.setTitle("温馨提示");
			builder.setMessage("参与活动即可观看更多精彩节目，是否参与？");
			builder.setPositiveButton("参与", new OrderPageNavListener(main));
			builder.setNegativeButton("取消", new NoOpMainDialogListener(main));
			builder.show();
		}
	}
}
