/*
 * Lists the channels under one category, taking its title, base URL and a topic flag from the
 * intent extras, and starts SortListLoadTask to fill the package-private items list. A
 * LiveFlaggedItemAdapter acts as the row source for the ItemAdapter and as the preloader on
 * scroll, where it is also handed the items list. Tapping a channel builds the next screen's title
 * and URL, then opens either a video list or another instance of this screen, so categories can
 * nest.
 */
package com.elritia.sctv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.elritia.sctv.adapter.ItemAdapter;
import com.elritia.sctv.model.ChannelInfo;
import com.elritia.sctv.util.AppRestarter;
import com.elritia.sctv.view.CornerListView;
import com.elritia.sctv.view.adapter.LiveFlaggedItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class SortListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private ImageButton backButton;
	ProgressBar loadingBar;
	ImageButton refreshButton;
	ItemAdapter listAdapter;
	private LiveFlaggedItemAdapter scrollHelper;
	private CornerListView listView;
	List items;
	String itemUrl = "";
	private String titleName = "";
	String subChannelPath = "/subChannel.json";
	boolean isTopic = false;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Closes at once unless the launched flag is set.
		if(!AppRestarter.launched){
			finish();
			return;
		}
		
		setContentView(R.layout.sortlist);
		
		titleName = this.getIntent().getStringExtra("title_name");
		itemUrl = this.getIntent().getStringExtra("item_url");
		// The topic flag arrives under the extra name "isZt" and defaults to false.
		isTopic = this.getIntent().getBooleanExtra("isZt", false);
		titleView = (TextView) findViewById(R.id.sortlist_title);
		titleView.setText(titleName);
		backButton = (ImageButton) findViewById(R.id.sortlist_back);
		backButton.setOnClickListener(new SortListCloseListener(this));
		loadingBar = (ProgressBar) findViewById(R.id.sortlist_bar);
		refreshButton = (ImageButton) findViewById(R.id.sortlist_refresh);
		refreshButton.setOnClickListener(new SortListRefreshListener(this));
		
		listView = (CornerListView) findViewById(R.id.sortlist_list);
		items = new ArrayList();
		
		scrollHelper = new LiveFlaggedItemAdapter(this);
		listAdapter = new ItemAdapter(items, scrollHelper);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		
		// The load starts only after the list and adapter exist, so loaded items have somewhere to
		// show.
		new SortListLoadTask(this).execute();
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollHelper.preloadVisible(view, scrollState, items);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(items != null && items.size() > 0){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			ChannelInfo info = (ChannelInfo) items.get(position);
			// subChannel is trimmed before comparing, so " 1 " counts as "1".
			String subChannel = info.getSubChannel().trim();
			bundle.putString("title_name", info.getName());
			// The child URL appends the channel's path to this screen's URL: an item_url of /news
			// and a path of sports give /news/sports.
			bundle.putString("item_url", itemUrl + "/" + info.getPath());
			intent.putExtras(bundle);
			// "0" opens VideoListActivity, "1" opens a nested SortListActivity, and any other
			// value does nothing.
			if(subChannel.equals("0")){
				intent.setClass(this, VideoListActivity.class);
				startActivity(intent);
			}else if(subChannel.equals("1")){
				intent.setClass(this, SortListActivity.class);
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobileProbe.onPause(this);
	}
	
	@Override
	protected void onResume() {
		MobileProbe.onResume(this);
		super.onResume();
	}
}
