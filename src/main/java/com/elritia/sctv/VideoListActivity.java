/*
 * Shows a list of videos: either a paged category list from item_url, or the favorites list when
 * the isFav extra is set. It starts FavoritesLoadTask or VideoListLoadTask to match. The state the
 * helpers change, such as the adapter, items, page counters, load-more views and currentItem, is
 * package-private or public so those helpers, each given this activity, can reach it. A broadcast
 * receiver for the update action lives from onCreate to onDestroy. A row tap either opens the
 * order page for a paid item or plays the video in VideoPlayer.
 */
package com.elritia.sctv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.elritia.sctv.adapter.ItemAdapter;
import com.elritia.sctv.model.VideoInfo;
import com.elritia.sctv.util.AppRestarter;
import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.view.CornerListView;
import com.elritia.sctv.view.adapter.HomeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private ImageButton backButton;
	ProgressBar loadingBar;
	ImageButton refreshButton;
	/**
	 * Static, so it is shared by every instance and visible to other classes; onCreate sets it
	 * from the isFav extra and onDestroy clears it.
	 */
	public static boolean favorite = false;
	public ItemAdapter adapter;
	private HomeListAdapter scrollAdapter;
	List items;
	CornerListView listView;
	private LayoutInflater inflater;
	private View footerView;
	TextView loadMoreText;
	ProgressBar loadMoreBar;
	String itemUrl = "";
	private String titleName = "";
	
	int page = 0;
	String pageSuffix = "";
	VideoInfo currentItem = null;
	int pageCount = 0;
	
	/**
	 * Created with the instance, but it only receives broadcasts between registration in onCreate
	 * and unregistration in onDestroy.
	 */
	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);
	private TextView titleView;
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(!AppRestarter.launched){
			finish();
			return;
		}
		
		setContentView(R.layout.videolist);
		
		titleName = this.getIntent().getStringExtra("title_name");
		itemUrl = this.getIntent().getStringExtra("item_url");
		favorite = this.getIntent().getBooleanExtra("isFav", false);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.elritia.sctv.VideoListActivity.update");
		this.registerReceiver(updateReceiver, intentFilter);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent so it can be added as a list footer; a click anywhere on it
		// goes to LoadMoreClickListener.
		footerView = inflater.inflate(R.layout.loadmore, null);
		loadMoreText = (TextView) footerView.findViewById(R.id.loadMoreConent);
		loadMoreBar = (ProgressBar)footerView.findViewById(R.id.loadMoreBar);
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		
		
		titleView = (TextView) findViewById(R.id.videolist_title);
		titleView.setText(titleName);
		backButton = (ImageButton) findViewById(R.id.videolist_back);
		backButton.setOnClickListener(new VideoListCloseListener(this));
		loadingBar = (ProgressBar) findViewById(R.id.videolist_bar);
		refreshButton = (ImageButton) findViewById(R.id.videolist_refresh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		
		listView = (CornerListView) findViewById(R.id.videolist_list);
		
		// Favorites get no load-more footer. For the paged list the footer is added before
		// setAdapter, as older ListView versions require.
		if (!favorite)
			listView.addFooterView(footerView);
		
		items = new ArrayList();
		scrollAdapter = new HomeListAdapter(this, items);
		adapter = new ItemAdapter(items, scrollAdapter);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		
		if (favorite)
			new FavoritesLoadTask(this).execute();
		else
			new VideoListLoadTask(this).execute();
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollAdapter.preloadVisible(view, scrollState);
	}
	
	@Override
	protected void onDestroy() {
		if(updateReceiver != null){
			unregisterReceiver(updateReceiver);
		}
		// Rows elsewhere (home, search) read this flag, so it must not outlive this list
		favorite = false;
		super.onDestroy();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(items != null && items.size() > 0){
			// The tapped item is kept in a package-private field rather than a local, so helpers
			// can read which video was opened last.
			currentItem = (VideoInfo) items.get(position);
			String url = currentItem.getVideoUrl();
			if(currentItem.getIsSaled().equals("true") && !SCTVApplication.vipActive){
				AppUtils.openOrderPage(this);
			}else{
				if(url.startsWith("http://")){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putBoolean("VIDEOPROGRESS", true);
					if (url.endsWith(".m3u8"))
						bundle.putInt("解析播放地址的标准副", 100);
					else
						bundle.putInt("解析播放地址的标准副", 10);
					bundle.putString("VIDEOPATH", url);
					bundle.putString("itemName", currentItem.getName());
					intent.putExtras(bundle);
					intent.setClass(this, VideoPlayer.class);
					startActivity(intent);
				}
			     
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
