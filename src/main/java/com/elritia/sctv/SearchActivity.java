/*
 * Search screen whose single result list is filled by same-package helpers. A text watcher on the
 * input and a touch listener on the search button both receive this activity, so they can reach
 * the package-private results, adapter, input and load-more views. Because the class extends
 * SubBaseActivity, pressing back asks whether to quit the app. Unlike the other list screens,
 * onCreate starts no load itself.
 */
package com.elritia.sctv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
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

public class SearchActivity extends SubBaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	List results;
	private CornerListView resultList;
	private HomeListAdapter scrollAdapter;
	ItemAdapter resultAdapter;
	View resultView;
	TextView loadMoreText;
	ProgressBar loadMoreBar;
	private ImageButton searchButton;
	EditText searchInput;
	InputMethodManager inputManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without the launched flag the screen closes before any view is set up.
		if(!AppRestarter.launched){
			finish();
			return;
		}
		
		setContentView(R.layout.search);
		
		inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		results = new ArrayList();
		resultList = (CornerListView) findViewById(R.id.search_list);
		// The load-more bar and text are looked up inside the search_result view, not the whole
		// window.
		resultView = findViewById(R.id.search_result);
		loadMoreBar = (ProgressBar)resultView.findViewById(R.id.loadMoreBar);
		loadMoreText = (TextView)resultView.findViewById(R.id.loadMoreConent);
		searchInput = (EditText) findViewById(R.id.search_content);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchButton = (ImageButton) findViewById(R.id.search_button);
		searchButton.setOnTouchListener(new SearchTouchListener(this));
		// Both adapters share the results list, and the scroll adapter also handles preloading
		// when scrolling stops or changes state.
		scrollAdapter = new HomeListAdapter(this, results);
		resultAdapter = new ItemAdapter(results, scrollAdapter);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(this);
		resultList.setOnScrollListener(this);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollAdapter.preloadVisible(view, scrollState);

	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps are ignored while results is empty.
		if(results != null && results.size() > 0){
			VideoInfo item = (VideoInfo) results.get(position);
			String url = item.getVideoUrl();
			if(item.getIsSaled().equals("true") && !SCTVApplication.vipActive){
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
					bundle.putString("itemName", item.getName());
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
