/*
 * Shows three ranking lists, day, week and month, as pages of a ViewPager, each a CornerListView
 * backed by an ItemAdapter that wraps a HomeListAdapter over the same item list. onCreate wires
 * the views and adapters, then starts RankLoadTask. The item lists, adapters, loading bar and
 * refresh button are package-private, so same-package helpers that are handed this activity, such
 * as that task and the reload listener, can reach them. Three buttons jump to pages when touched,
 * and scroll-state changes go to the matching adapter for preloading. A row tap either opens the
 * order page for a paid item or launches VideoPlayer with the row's URL.
 */
package com.elritia.sctv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.elritia.sctv.adapter.ItemAdapter;
import com.elritia.sctv.adapter.PageAdapter;
import com.elritia.sctv.model.FeaturedVideo;
import com.elritia.sctv.util.AppRestarter;
import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.util.ScreenMetrics;
import com.elritia.sctv.view.CornerListView;
import com.elritia.sctv.view.adapter.HomeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity implements View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
	private List items;
	private ViewPager pager;
	private PageAdapter pagerAdapter;
	ItemAdapter dayAdapter;
	ItemAdapter weekAdapter;
	ItemAdapter monthAdapter;
	private HomeListAdapter dayScrollAdapter;
	private HomeListAdapter weekScrollAdapter;
	private HomeListAdapter monthScrollAdapter;
	private CornerListView dayListView;
	private CornerListView weekListView;
	private CornerListView monthListView;
	private Button dayButton;
	private Button weekButton;
	private Button monthButton;
	List dayItems;
	List weekItems;
	List monthItems;
	private LayoutInflater inflater;
	private ImageButton backButton;
	ProgressBar loadingBar;
	ImageButton refreshButton;
	/**
	 * Evaluated once when the instance is built; a 720-pixel-wide screen gives 240.
	 */
	int thirdWidth = ScreenMetrics.getScreenWidth() / 3;
	View markView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without the launched flag the activity finishes at once; the return skips all of the
		// setup below.
		if(!AppRestarter.launched){
			finish();
			return;
		}
		
		setContentView(R.layout.rank);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		backButton = (ImageButton) findViewById(R.id.rank_back);
		backButton.setOnClickListener(new RankCloseListener(this));
		loadingBar = (ProgressBar) findViewById(R.id.rank_bar);
		refreshButton = (ImageButton) findViewById(R.id.rank_refresh);
		refreshButton.setOnClickListener(new RankReloadListener(this));
		
		markView = findViewById(R.id.mark_view);
		
		items = new ArrayList();
		pager = (ViewPager) findViewById(R.id.rank_viewpage);
		pager.setOnPageChangeListener(new RankPageChangeListener(this));

		//日，周，月排行榜
		dayItems = new ArrayList();
		weekItems = new ArrayList();
		monthItems = new ArrayList();
		
		// The three lists are separate inflations of one layout with no parent, so the pager
		// adapter can attach each one as its own page.
		dayListView = (CornerListView) inflater.inflate(R.layout.live_listvew, null);
		dayListView.setOnScrollListener(this);
		weekListView = (CornerListView) inflater.inflate(R.layout.live_listvew, null);
		weekListView.setOnScrollListener(this);
		monthListView = (CornerListView) inflater.inflate(R.layout.live_listvew, null);
		monthListView.setOnScrollListener(this);
		
		// Each HomeListAdapter and the ItemAdapter built on it receive the same list reference, so
		// filling dayItems, weekItems or monthItems feeds both adapters.
		dayScrollAdapter = new HomeListAdapter(this, dayItems);
		weekScrollAdapter = new HomeListAdapter(this, weekItems);
		monthScrollAdapter = new HomeListAdapter(this, monthItems);
		dayAdapter = new ItemAdapter(dayItems, dayScrollAdapter);
		dayListView.setAdapter(dayAdapter);
		weekAdapter = new ItemAdapter(weekItems, weekScrollAdapter);
		weekListView.setAdapter(weekAdapter);
		monthAdapter = new ItemAdapter(monthItems, monthScrollAdapter);
		monthListView.setAdapter(monthAdapter);
		dayListView.setOnItemClickListener(this);
		weekListView.setOnItemClickListener(this);
		monthListView.setOnItemClickListener(this);
		
		// Insertion order sets the page indices: 0 is day, 1 is week and 2 is month, and onTouch
		// relies on these.
		items.add(dayListView);
		items.add(weekListView);
		items.add(monthListView);
		
		pagerAdapter = new PageAdapter(items);
		pager.setAdapter(pagerAdapter);
		
		dayButton = (Button) findViewById(R.id.day_button);
		dayButton.setOnTouchListener(this);
		weekButton = (Button) findViewById(R.id.week_button);
		weekButton.setOnTouchListener(this);
		monthButton = (Button) findViewById(R.id.month_button);
		monthButton.setOnTouchListener(this);
		
		new RankLoadTask(this).execute();
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Switches page only when the finger lifts; returning false leaves the button's normal
		// touch handling in place.
		if(MotionEvent.ACTION_UP == event.getAction()){
			if(v == dayButton){
				pager.setCurrentItem(0);
			}else if(v == weekButton){
				pager.setCurrentItem(1);
			}else if(v == monthButton){
				pager.setCurrentItem(2);
			}
		}
		
		return false;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Routes the new scroll state to the adapter of the list that scrolled, so each page
		// preloads its own visible rows.
		if(view == dayListView){
			dayScrollAdapter.preloadVisible(view, scrollState);
		}else if(weekListView == view){
			weekScrollAdapter.preloadVisible(view, scrollState);
		}else if(monthListView == view){
			monthScrollAdapter.preloadVisible(view, scrollState);
		}
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FeaturedVideo item = null;
		if(parent == dayListView && dayItems.size() > 0){
			item = (FeaturedVideo) dayItems.get(position);
		}else if(parent == weekListView && weekItems.size() > 0){
			item = (FeaturedVideo) weekItems.get(position);
		}else if(parent == monthListView && monthItems.size() > 0){
			item = (FeaturedVideo) monthItems.get(position);
		}
		
		String url = item.getVideoUrl();
		// A paid item needs the static VIP flag from SCTVApplication, and isSaled is compared as
		// the string "true".
		if(item.getIsSaled().equals("true") && !SCTVApplication.vipActive){
			AppUtils.openOrderPage(this);
		}else{
			if(url.startsWith("http://")){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean("VIDEOPROGRESS", true);
				// VideoPlayer reads this key, and 100 turns on its live mode and live prompt. A
				// URL ending in .m3u8 plays as live, and anything else gets 10 and plays on
				// demand.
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
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports pause and resume to the MobileProbe analytics SDK alongside the lifecycle calls.
		MobileProbe.onPause(this);
	}
	
	@Override
	protected void onResume() {
		MobileProbe.onResume(this);
		super.onResume();
	}
}
