/*
 * Live channel screen with three pages in a ViewPager, one CornerListView each, all inflated from
 * the same layout. Each page has its own item list, LiveItemAdapter helper and ItemAdapter, and
 * LiveLoadTask is started with the activity once everything is wired. Three buttons pick page 0, 1
 * or 2 when the finger lifts. A row click turns the chosen ProgramDetail into a VideoPlayer
 * launch, after a paid-channel check.
 */
package com.elritia.sctv;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.elritia.sctv.model.ProgramDetail;
import com.elritia.sctv.util.AppRestarter;
import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.util.ScreenMetrics;
import com.elritia.sctv.view.CornerListView;
import com.elritia.sctv.view.adapter.LiveItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends SubBaseActivity implements
		android.view.View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener
{
	private List pages;
	private ViewPager viewPager;
	private PageAdapter pagerAdapter;
	/**
	 * items, items2 and items3 back pages 0, 1 and 2. Each is the list its ItemAdapter reads and
	 * the list passed to its helper on scroll.
	 */
	List items;
	List items2;
	List items3;
	ItemAdapter adapter;
	ItemAdapter adapter2;
	ItemAdapter adapter3;
	private LiveItemAdapter scrollHelper;
	private LiveItemAdapter scrollHelper2;
	private LiveItemAdapter scrollHelper3;
	private CornerListView listView;
	private CornerListView listView2;
	private CornerListView listView3;
	private Button sctvButton;
	private Button cctvButton;
	private Button otherButton;
	private LayoutInflater inflater;
	ProgressBar progressBar;
	ImageButton refreshButton;
	/**
	 * Computed once when the activity object is constructed, so a screen width of 720 gives 240.
	 */
	int screenThird = ScreenMetrics.getScreenWidth() / 3;
	View markView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without the launch flag the screen closes at once and nothing below runs.
		if (!AppRestarter.launched)
		{
			finish();
			return;
		}
		setContentView(R.layout.live);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressBar = (ProgressBar) findViewById(R.id.live_bar);
		refreshButton = (ImageButton) findViewById(R.id.live_refresh);
		refreshButton.setOnClickListener(new LiveRefreshClickListener(this));
		markView = findViewById(R.id.mark_view);
		pages = new ArrayList();
		viewPager = (ViewPager) findViewById(R.id.live_viewpage);
		viewPager.setOnPageChangeListener(new LivePageChangeListener(this));

		items = new ArrayList();
		items2 = new ArrayList();
		items3 = new ArrayList();
		listView = (CornerListView) inflater.inflate(R.layout.live_listvew,
				null);
		listView.setOnScrollListener(this);
		listView2 = (CornerListView) inflater.inflate(R.layout.live_listvew,
				null);
		listView2.setOnScrollListener(this);
		listView3 = (CornerListView) inflater.inflate(R.layout.live_listvew,
				null);
		listView3.setOnScrollListener(this);
		scrollHelper = new LiveItemAdapter(this);
		scrollHelper2 = new LiveItemAdapter(this);
		scrollHelper3 = new LiveItemAdapter(this);

		adapter = new ItemAdapter(items, scrollHelper);
		listView.setAdapter(adapter);

		adapter2 = new ItemAdapter(items2, scrollHelper2);
		listView2.setAdapter(adapter2);

		adapter3 = new ItemAdapter(items3, scrollHelper3);
		listView3.setAdapter(adapter3);

		listView.setOnItemClickListener(this);
		listView2.setOnItemClickListener(this);
		listView3.setOnItemClickListener(this);

		// The order of these adds fixes the page indices: listView is page 0, listView2 page 1 and
		// listView3 page 2, matching onTouch.
		pages.add(this.listView);
		pages.add(this.listView2);
		pages.add(this.listView3);

		pagerAdapter = new PageAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		sctvButton = (Button) findViewById(R.id.sctv_button);
		sctvButton.setOnTouchListener(this);
		cctvButton = (Button) findViewById(R.id.cctv_button);
		cctvButton.setOnTouchListener(this);
		otherButton = (Button) findViewById(R.id.other_button);
		otherButton.setOnTouchListener(this);
		new LiveLoadTask(this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The intent and bundle are built before data is known. They are used only when a row is
		// found and the sale check passes.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("VIDEOPROGRESS", true);
		// Every launch from this screen carries 100 in the integer extra.
		bundle.putInt("解析播放地址的标准副", 100);
		ProgramDetail data = null;
		// The click is mapped to its own list; if that list is empty, data stays null and the
		// click does nothing.
		if ((parent == listView) && (items.size() > 0))
		{
			data = (ProgramDetail) items.get(position);
		} else if ((parent == listView2) && (items2.size() > 0))
		{
			data = (ProgramDetail) items2.get(position);
		} else if ((parent == listView3) && (items3.size() > 0))
		{
			data = (ProgramDetail) items3.get(position);
		}
		if (data != null)
		{
			String url = data.getLiveUrl();

			ConnectivityManager conMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conMan.getActiveNetworkInfo();
			// True when AppUtils reports a connection while the active network is missing,
			// disconnected or not named WIFI, as on mobile data.
			boolean isPpboxPlay = (AppUtils.isNetworkConnected(this))
					&& ((netInfo == null) || ((netInfo != null) && (!netInfo
							.isConnected())) || ((netInfo != null) && (!netInfo
							.getTypeName().equals("WIFI"))));
			// The host text in the URL is replaced with the numeric address only on such a
			// connection, and only for the first nine rows (positions 0 to 8) of page 0.
			if ((isPpboxPlay) && (position < 9) && (parent == listView))
			{
				url = url.replace("stream.example", "203.0.113.55");
			}

			// A paid channel without vipActive opens the order page and returns before the player is launched.
			String isVip = data.getIsSaled();
			System.out.println(isVip.equals("true") + "=="
					+ SCTVApplication.vipActive);
			if (isVip.equals("true"))
			{
				if (!SCTVApplication.vipActive)
				{
					AppUtils.openOrderPage(this);
					return;
				}
			}
			String name = data.getName();
			bundle.putString("VIDEOPATH", url);
			bundle.putString("itemName", name);
			intent.putExtras(bundle);
			intent.setClass(this, VideoPlayer.class);
			startActivity(intent);
		}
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

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

		// Each list's state change goes to its own helper with its own items, which keeps the
		// three pages independent.
		if (view == this.listView)
		{

			scrollHelper.preloadVisible(view, scrollState, items);
		} else if (listView2 == view)
		{
			scrollHelper2.preloadVisible(view, scrollState, items2);
		} else if (listView3 == view)
		{
			scrollHelper3.preloadVisible(view, scrollState, items3);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// The page switches when the finger lifts. Returning false leaves the touch to the button's
		// own handling.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			if (view == sctvButton)
			{
				viewPager.setCurrentItem(0);
			} else if (view == cctvButton)
			{
				viewPager.setCurrentItem(1);
			} else if (view == otherButton)
			{
				viewPager.setCurrentItem(2);
			}
		}
		return false;
	}
}
