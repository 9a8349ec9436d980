/*
 * Lists channels in a CornerListView. Its ItemAdapter reads the same items list the activity holds
 * and uses a LiveFlaggedItemAdapter as its helper. Creation starts DemandLoadTask and wires the
 * refresh button to DemandButtonListener, and both are given the activity itself. A click on a row
 * opens VideoListActivity or SortListActivity, chosen by the channel's subChannel value.
 */
package com.elritia.sctv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.elritia.sctv.adapter.ItemAdapter;
import com.elritia.sctv.model.ChannelInfo;
import com.elritia.sctv.util.AppRestarter;
import com.elritia.sctv.view.CornerListView;
import com.elritia.sctv.view.adapter.LiveFlaggedItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class DemandActivity extends SubBaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
	List items;
	ItemAdapter adapter;
	private CornerListView listView;
	private LiveFlaggedItemAdapter scrollHelper;
	ProgressBar progressBar;
	ImageButton refreshButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without the launch flag the screen closes at once, and the return skips building the
		// layout, so no view or listener exists afterwards.
		if (!AppRestarter.launched)
		{
			finish();
			return;
		}
		setContentView(R.layout.demand);
		progressBar = (ProgressBar) findViewById(R.id.demand_bar);
		refreshButton = (ImageButton) findViewById(R.id.demand_refresh);
		refreshButton.setOnClickListener(new DemandButtonListener(this));

		listView = (CornerListView) findViewById(R.id.demand_list);
		items = new ArrayList();
		scrollHelper = new LiveFlaggedItemAdapter(this);
		adapter = new ItemAdapter(items, scrollHelper);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);

		new DemandLoadTask(this).execute();
	}

	@Override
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

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Clicks are ignored while items is empty. The list has no header or footer, so position
		// indexes items directly.
		if ((items != null) && (items.size() > 0))
		{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			ChannelInfo data = (ChannelInfo) items.get(position);
			String sub = data.getSubChannel().trim();
			bundle.putString("title_name", data.getName());
			bundle.putString("item_url", data.getPath());
			bundle.putBoolean("isZt", false);
			intent.putExtras(bundle);
			// The trimmed subChannel picks the target: "0" selects VideoListActivity and "1"
			// selects SortListActivity, so " 1 " trims to "1".
			if (sub.equals("0"))
			{
				intent.setClass(this, VideoListActivity.class);
			} else if (sub.equals("1"))
			{
				intent.setClass(this, SortListActivity.class);
			}
			startActivity(intent);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{

	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Only scroll state changes are forwarded to the helper, together with the items list;
		// onScroll does nothing.
		scrollHelper.preloadVisible(view, scrollState, items);
	}
}
