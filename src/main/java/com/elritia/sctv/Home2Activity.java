/*
 * Home screen with an auto-scrolling banner gallery above a vertical stack of titled section
 * lists. Creation schedules alarms through AlarmScheduler and starts AdLoadTask and
 * HomeDataLoadTask; buildSections turns the loaded sections into list views inside contentView.
 * sections, sectionItems, listViews, adapters and scrollHelpers share one index per section, while
 * topItems holds the banners. A Timer drives AutoScrollTask while the screen is resumed: onResume
 * starts it, or runs BannerLoadTask when there are no banners yet, and onPause cancels it.
 */
package com.elritia.sctv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.elritia.sctv.adapter.ItemAdapter;
import com.elritia.sctv.cache.BackgroundLoader;
import com.elritia.sctv.model.Article;
import com.elritia.sctv.model.VideoInfo;
import com.elritia.sctv.model.VideoList;
import com.elritia.sctv.receiver.AlarmScheduler;
import com.elritia.sctv.util.AppRestarter;
import com.elritia.sctv.util.AppUtils;
import com.elritia.sctv.view.NewGallery;
import com.elritia.sctv.view.NewListView;
import com.elritia.sctv.view.adapter.HomeListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class Home2Activity extends SubBaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener
{
	NewGallery topGallery;
	LinearLayout topPointView;
	List topItems = new ArrayList();
	List sections = new ArrayList();
	List[] sectionItems;
	HomeListAdapter[] scrollHelpers;
	/**
	 * Starts as an empty array so the loops in onItemClick and onScrollStateChanged do nothing
	 * before buildSections runs.
	 */
	NewListView[] listViews = new NewListView[0];
	ItemAdapter[] adapters;
	LayoutInflater inflater;
	LinearLayout contentView;
	TextView adView;
	ProgressBar progressBar;
	ImageButton refreshButton;
	View currentView;
	ImageView[] dots;
	TextView headerTitle;
	String noticeUrl = "";
	/**
	 * Starts false, and while it stays false onItemSelected leaves the dots unchanged.
	 */
	boolean autoScrolling = false;
	private View.OnTouchListener touchListener = new HomeTouchListener(this);
	GalleryAdapter galleryAdapter;
	BackgroundLoader bannerLoader;
	Handler handler = new HomeHandler(this);
	/**
	 * Banner index last computed by onItemClick or onItemSelected; resetCurrentIndex puts it back
	 * to 0.
	 */
	int currentIndex = 0;
	int baseIndex = 0;
	Timer timer;

	final void startAutoScroll()
	{
		// Any earlier timer is cancelled first, because a cancelled Timer cannot take new tasks
		// and two live timers would each run AutoScrollTask.
		if (timer != null)
		{
			timer.cancel();
		}
		timer = new Timer();
		// AutoScrollTask first runs 5000 ms after this call and then every 5000 ms on the timer's
		// own thread.
		timer.schedule(new AutoScrollTask(this), 5000, 5000);
	}

	// Adds a header and a list view with its adapters for every loaded section
	static void buildSections(Home2Activity activity, int count)
	{
		// The arrays are sized by count but filled by position in sections, so count must be at
		// least sections.size(). A null section gets an empty item list and leaves its listViews,
		// adapters and scrollHelpers slots null.
		activity.adapters = new ItemAdapter[count];
		activity.sectionItems = new ArrayList[count];
		activity.listViews = new NewListView[count];
		activity.scrollHelpers = new HomeListAdapter[count];
		activity.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < activity.sections.size(); i++)
		{
			VideoList section = (VideoList) activity.sections.get(i);
			activity.sectionItems[i] = new ArrayList();
			if (section != null)
			{
				for (VideoInfo info : (List<VideoInfo>) section.getVideos())
				{
					activity.sectionItems[i].add(info);
				}
				activity.currentView = activity.inflater.inflate(
						R.layout.new_listview, null);
				activity.listViews[i] = (NewListView) activity.currentView
						.findViewById(R.id.newlistview);
				View header = activity.inflater.inflate(
						R.layout.home_list_header, null);
				activity.headerTitle = (TextView) header
						.findViewById(R.id.home_list_header_title);
				activity.headerTitle.setText(section.getName());
				// The header goes into contentView before the list view that is added at the end
				// of the loop, so each title sits directly above its list.
				activity.contentView.addView(header);
				View footer = activity.inflater.inflate(
						R.layout.home_list_footer, null);
				// The footer is added before setAdapter, which older platform versions require. It
				// takes the position just after the last item, and onItemClick treats that
				// position as the open-section row.
				activity.listViews[i].addFooterView(footer);
				activity.listViews[i].setOnScrollListener(activity);
				activity.listViews[i].setOnItemClickListener(activity);
				activity.scrollHelpers[i] = new HomeListAdapter(activity,
						activity.sectionItems[i]);
				activity.adapters[i] = new ItemAdapter(
						activity.sectionItems[i], activity.scrollHelpers[i]);
				activity.adapters[i].notifyDataSetChanged();
				activity.listViews[i].setAdapter(activity.adapters[i]);
				activity.contentView.addView(activity.currentView);
			}
		}
	}

	static void resetCurrentIndex(Home2Activity activity)
	{
		activity.currentIndex = 0;
	}

	final void clearTopGallery()
	{
		topItems.clear();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!AppRestarter.launched)
		{
			finish();
			return;
		}

		// It must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.home2);
		// Alarms are scheduled on every creation that gets past the launch check.
		AlarmScheduler.schedule(this);

		progressBar = (ProgressBar) findViewById(R.id.home_bar);
		refreshButton = (ImageButton) findViewById(R.id.home_refresh);
		refreshButton.setOnClickListener(new HomeRefreshClickListener(this));

		adView = (TextView) findViewById(R.id.home_ad);
		adView.setOnClickListener(new NoticeClickListener(this));

		contentView = (LinearLayout) findViewById(R.id.home_content_view);
		topGallery = (NewGallery) findViewById(R.id.home_top_gallery);

		topPointView = (LinearLayout) findViewById(R.id.home_top_point_view);
		topGallery.setOnItemSelectedListener(this);
		topGallery.setOnItemClickListener(this);
		topGallery.setOnTouchListener(this.touchListener);

		new AdLoadTask(this).execute();
		new HomeDataLoadTask(this).execute();
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		if (parent == topGallery)
		{
			if (topItems.size() > 0)
			{
				// Gallery positions wrap into the banner list the same way GalleryAdapter shows
				// them, also for positions before baseIndex.
				currentIndex = (position % topItems.size());
				// With three banners, for example, position 7 gives index 1, and the Article at
				// that index supplies the URL, sale flag, subChannel and title.
				String url = ((Article) topItems.get(currentIndex)).getContentUrl();
				String isVip = ((Article) topItems.get(currentIndex))
						.getIsSaled();
				String type = ((Article) topItems.get(currentIndex)).getSubChannel();
				String title = ((Article) topItems.get(currentIndex))
						.getTitle();
				// A banner whose getIsSaled is "true" opens the order page unless
				// SCTVApplication.vipActive is set; any other value skips this check.
				if (isVip.equals("true") && !SCTVApplication.vipActive)
				{
					AppUtils.openOrderPage(this);
				} else
				{
					if (url.startsWith("http://"))
					{
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putBoolean("VIDEOPROGRESS", true);
						if (url.endsWith(".m3u8"))
						{
							bundle.putInt("解析播放地址的标准副",
									100);
						} else
						{
							bundle.putInt("解析播放地址的标准副", 10);
						}
						bundle.putString("VIDEOPATH", url);
						bundle.putString("itemName", "");
						intent.putExtras(bundle);
						intent.setClass(this, VideoPlayer.class);
						startActivity(intent);
					} else
					{
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("title_name", title);
						bundle.putString("item_url", url);
						intent.putExtras(bundle);
						// A subChannel of "0" opens VideoListActivity and "1" opens
						// SortListActivity; any other value starts nothing.
						if (type.equals("0"))
						{
							intent.setClass(this, VideoListActivity.class);
							startActivity(intent);
						} else if (type.equals("1"))
						{
							intent.setClass(this, SortListActivity.class);
							startActivity(intent);
						}
					}

				}

			}

		}

		// Finds the section whose list view raised the click; null slots left by skipped sections
		// never match.
		for (int i = 0; i < listViews.length; i++)
		{
			if (parent == listViews[i])
			{
				// A position equal to the item count is the footer row. With four items, positions
				// 0 to 3 are videos, and position 4 opens the whole section in VideoListActivity
				// with the section id as item_url.
				if (position == sectionItems[i].size())
				{
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					VideoList data = (VideoList) sections.get(i);
					bundle.putString("title_name", data.getName());
					bundle.putString("item_url", data.getId());
					intent.putExtras(bundle);
					intent.setClass(this, VideoListActivity.class);
					startActivity(intent);
				} else
				{
					VideoInfo data = (VideoInfo) sectionItems[i].get(position);
					String isVip = data.getIsSaled();
					// A paid video needs SCTVApplication.vipActive, otherwise the order page
					// opens. Free videos and unlocked paid videos start VideoPlayer the same way,
					// with 10 in the integer extra.
					if (isVip.equals("true"))
					{
						if (!SCTVApplication.vipActive)
						{
							AppUtils.openOrderPage(this);
						} else
						{
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putBoolean("VIDEOPROGRESS", true);
							bundle.putInt("解析播放地址的标准副", 10);
							bundle.putString("VIDEOPATH",
									data.getVideoUrl());
							bundle.putString("itemName", data.getName());
							intent.putExtras(bundle);
							intent.setClass(this, VideoPlayer.class);
							startActivity(intent);
						}
					} else
					{
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putBoolean("VIDEOPROGRESS", true);

						bundle.putInt("解析播放地址的标准副", 10);
						bundle.putString("VIDEOPATH", data.getVideoUrl());

						bundle.putString("itemName", data.getName());
						intent.putExtras(bundle);
						intent.setClass(this, VideoPlayer.class);
						startActivity(intent);
					}

				}
			}
		}
	}

	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id)
	{
		// Dots update only while autoScrolling is set. The dot is chosen with the same wrap
		// as in onItemClick.
		if ((topItems.size() > 0) && (autoScrolling))
		{
			currentIndex = (position % topItems.size());
			for (int i = 0; i < topItems.size(); i++)
			{
				// dots must hold at least topItems.size() entries, and null entries are skipped.
				// The selected dot gets dot_select and every other dot gets dot_unselect.
				if (this.dots[i] != null)
				{
					if (currentIndex == i)
					{
						this.dots[i]
								.setBackgroundResource(R.drawable.dot_select);
					} else
					{
						this.dots[i]
								.setBackgroundResource(R.drawable.dot_unselect);
					}
				}
			}

		}
	}

	public void onNothingSelected(AdapterView<?> arg0)
	{

	}

	protected void onPause()
	{
		MobileProbe.onPause(this);
		// Cancelling the timer stops banner scrolling while the screen is not in front; onResume
		// creates a new timer.
		if (timer != null)
		{
			timer.cancel();
		}
		super.onPause();
	}

	protected void onResume()
	{
		MobileProbe.onResume(this);
		// With no banners yet, BannerLoadTask is started instead of the timer, since there is
		// nothing to scroll.
		if ((topItems == null) || (topItems.size() <= 0))
		{
			new BannerLoadTask(this).execute();
		} else
		{
			startAutoScroll();
		}
		super.onResume();
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{

	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// The scrolled view is matched to its section so that the section's own helper gets the
		// new state.
		for (int i = 0; i < listViews.length; i++)
			if (view == listViews[i])
				scrollHelpers[i].preloadVisible(view, scrollState);
	}
}
