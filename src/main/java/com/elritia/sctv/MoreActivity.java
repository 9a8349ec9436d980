/*
 * Builds the More screen from three lists: fixed navigation entries, a single cache row showing
 * the image cache size, and push settings from PushSettingAdapter. Tapping a navigation row starts
 * the matching screen by position, and tapping the cache row goes to clearListener.
 * startCacheClear shows the progress dialog with id 1 and runs CacheDirCleanRunnable on a new
 * thread. cacheSize holds the byte total that refreshCacheSize computes and the cache row
 * displays.
 */
package com.elritia.sctv;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.elritia.sctv.util.AppRestarter;
import com.elritia.sctv.util.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多：排行榜、我的收藏、订购、找回验证码、关于我们；清理缓存；消息提醒。
 */
public class MoreActivity extends SubBaseActivity implements
		AdapterView.OnItemClickListener
{
	List<HashMap<String, Object>> secondData;
	SimpleAdapter secondAdapter;
	LayoutInflater inflater;
	/**
	 * Bytes of the top-level files in the image cache folder; refreshCacheSize sets it back to 0
	 * before adding them up again.
	 */
	long cacheSize = 0;
	Handler handler = new CacheClearHandler(this);
	private ListView firstList;
	private ListView secondList;
	private ListView pushList;
	private View.OnClickListener clearListener = new MoreActionListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// If the flag is still false, the base class has already asked for a restart.
		if (!AppRestarter.launched)
		{
			finish();
			return;
		}
		setContentView(R.layout.more);

		firstList = (ListView) findViewById(R.id.more_first_list);
		firstList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, new String[] { "排行榜",
						"我的收藏", "订购业务", "找回验证码", "关于我们" }));
		firstList.setOnItemClickListener(this);

		// The one cache row, built as CacheClearHandler rebuilds it after a clear
		refreshCacheSize(this);
		secondData = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("icon", R.drawable.clear_icon);
		map.put("name", "清理缓存");
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("0.0");
		// Converts bytes to megabytes with one decimal, for example 3,670,016 / 1024 / 1024 = 3.5,
		// shown as "3.5M"; a missing or empty folder shows "0.0M".
		map.put("size", df.format(cacheSize * 1.0 / 1024 / 1024) + "M");
		secondData.add(map);
		secondAdapter = new SimpleAdapter(this, secondData,
				R.layout.more_cache_item, new String[] { "icon", "name", "size" },
				new int[] { R.id.more_cache_icon, R.id.more_cache_name,
						R.id.more_cache_size });
		secondList = (ListView) findViewById(R.id.more_cache_list);
		secondList.setAdapter(secondAdapter);
		secondList.setOnItemClickListener(this);

		pushList = (ListView) findViewById(R.id.more_push_list);
		pushList.setAdapter(new PushSettingAdapter(this));
	}

	static void startCacheClear(MoreActivity activity)
	{
		// showDialog(1) goes through onCreateDialog below; that dialog can't be cancelled by the
		// user, so it stays until code dismisses it.
		activity.showDialog(1);
		new Thread(new CacheDirCleanRunnable(activity)).start();
	}

	// Adds up the sizes of the files in the image cache folder
	static void refreshCacheSize(MoreActivity activity)
	{
		activity.cacheSize = 0;
		// listFiles gives null when the folder is missing or not a directory, hence the check
		// below; entries are not summed recursively.
		File[] files = new File(StorageUtils.getExternalStoragePath()
				+ "/SCTV/cache_image/").listFiles();
		if (files != null)
		{
			for (File file : files)
			{
				activity.cacheSize += file.length();
			}
		}
	}

	/**
	 * Deletes only the direct entries of folder and ignores each delete's result; a subfolder that
	 * still has contents stays, and the folder itself is always kept.
	 */
	void deleteFile(File folder)
	{
		File[] files = folder.listFiles();
		if (files != null)
		{
			for (File file : files)
			{
				file.delete();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		if (id == 1)
		{
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在清理缓存...");
			dialog.setCancelable(false);
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The cache list has only one row, so any click on it means clear, whatever its position.
		if (parent == secondList)
		{
			clearListener.onClick(view);
			return;
		}
		Intent intent = new Intent();
		// Positions follow the firstList entries: 0 rank, 1 favourites, 2 order, 3 find code; 4
		// and any other position open the about page.
		switch (position)
		{
		case 0:
			intent.setClass(this, RankActivity.class);
			break;
		case 1:
			intent.putExtra("isFav", true);
			intent.putExtra("title_name", "我的收藏");
			intent.setClass(this, VideoListActivity.class);
			break;
		case 2:
			intent.setClass(this, OrderActivity.class);
			break;
		case 3:
			intent.setClass(this, FindCodeActivity.class);
			break;
		default:
			intent.putExtra("title", "关于我们");
			intent.putExtra("isParse", true);
			intent.putExtra("url", "http://203.0.113.10/tv/api/about.json");
			intent.setClass(this, WebViewActivity.class);
			break;
		}
		startActivity(intent);
	}
}
