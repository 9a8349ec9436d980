/*
 * Builds rows of the home video list and keeps each one in viewCache by position, so a row is
 * inflated once per item. A new row gets its title, play time and upload time, and a favourite or
 * unfavourite button matching the favourite store. It also gets touch listeners that toggle that
 * state, and an image request through its own ImageLoader. preloadVisible hands the same cache,
 * the constructor's list, the placeholder and the image view id to the loader when scrolling.
 */
package com.elritia.sctv.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritia.sctv.R;
import com.elritia.sctv.cache.ImageLoader;
import com.elritia.sctv.model.VideoInfo;
import com.elritia.sctv.util.AppRestarter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 首页视频列表的图片加载、收藏处理
public final class HomeListAdapter extends BaseItemAdapter {

    /**
     * Package-private so the touch listeners can show toasts with it.
     */
    Context context;

    private List items;
    public static int[] imageIds = new int[] { R.id.home_listview_item_image };
    public Map viewCache = new HashMap();
    private ImageLoader imageLoader;
    /**
     * Static, so the array is replaced by each new adapter and shared by all of them.
     */
    public static Bitmap[] placeholderBitmaps = null;

    public HomeListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.viewCache.clear();
        this.imageLoader = new ImageLoader();
        placeholderBitmaps = new Bitmap[1];
        placeholderBitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_pic);
    }

    @Override
    public final View getView(List items, int position) {
        // Keyed by boxed position; for example, position 3 holding item A's row is rebuilt once
        // item B sits at 3.
        View view = (View)this.viewCache.get(position);
        VideoInfo info = (VideoInfo)items.get(position);
        // A cached row is reused only for the same item, so a reloaded list shows its new rows
        if(view == null || view.getTag() != info) {
            view = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_listview_item, null);
            view.setTag(info);
            final ImageButton favButton = (ImageButton)view.findViewById(R.id.home_listview_item_fav);
            final ImageButton unfavButton = (ImageButton)view.findViewById(R.id.home_listview_item_unfav);
            final String uuid = info.getUuid();
            // Button visibility is set only here; when the row is reused, the listeners' own
            // toggling is kept.
            if(AppRestarter.favoriteStore.isFavorite(uuid)) {
                unfavButton.setVisibility(View.VISIBLE);
                favButton.setVisibility(View.GONE);
            }
            else {
                unfavButton.setVisibility(View.GONE);
                favButton.setVisibility(View.VISIBLE);
            }

            favButton.setOnTouchListener(new FavTouchListener(this, favButton, unfavButton, uuid, info));

            unfavButton.setOnTouchListener(new UnfavTouchListener(this, favButton, unfavButton, uuid));

            TextView name = (TextView)view.findViewById(R.id.home_listview_item_title);
            TextView timelong = (TextView)view.findViewById(R.id.home_listview_item_timelong);
            TextView createtime = (TextView)view.findViewById(R.id.home_listview_item_createtime);

            ImageView image = (ImageView)view.findViewById(R.id.home_listview_item_image);
            name.setText(info.getName());
            timelong.setText(info.getPlayTime());
            createtime.setText(info.getUploadTime());
            // A null or empty first value skips loading, leaving the image view as laid out.
            if(((info.getValues()[0] != null) && (info.getValues()[0].length() != 0))) {
                this.imageLoader.displayImage(info, info.getValues()[0], image);
                // The URL is recorded only when the row is first built.
                this.imageLoader.urls.add(info.getValues()[0]);
            }
            this.viewCache.put(position, view);
        }
        else {
            ImageView image = (ImageView)view.findViewById(R.id.home_listview_item_image);
            // A reused row requests its image again only while the item's first flag is false.
            if(((info.getFlags()[0] == false) && (info.getValues()[0] != null)) && (info.getValues()[0].length() != 0)) {
                this.imageLoader.displayImage(info, info.getValues()[0], image);
            }
            return view;
        }
        return view;
    }

    /**
     * Passes the list given at construction, while getView reads the list handed to it.
     */
    public final void preloadVisible(AbsListView listView, int scrollState) {
        this.imageLoader.recycleInvisible(listView, scrollState, this.viewCache, this.items, placeholderBitmaps, imageIds);
    }

}
