/*
 * Builds channel rows for the live screen with the flag icon shown, caching each row by index. A
 * row is inflated once per ChannelInfo, named, and given an image request through a PNG
 * ImageLoader. A reused row is returned as is when the channel's first flag is set; otherwise its
 * image is requested again. preloadVisible forwards the cache, the caller's list, the logo
 * placeholder and the image id to the loader.
 */
package com.elritia.sctv.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritia.sctv.R;
import com.elritia.sctv.cache.ImageLoader;
import com.elritia.sctv.model.ChannelInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 直播界面的频道图片加载
public final class LiveFlaggedItemAdapter extends BaseItemAdapter {

    private Context context = null;
    private ImageLoader imageLoader=null;
    public static int[] imageIds=new int[] { R.id.live_item_image};

    public Map viewCache=new HashMap();
    /**
     * Static, so each new adapter replaces the array that all instances share.
     */
    public static Bitmap[] placeholderBitmaps =null;

    public LiveFlaggedItemAdapter(Context context) {
        this.context = context;
        viewCache.clear();
        imageLoader=new ImageLoader(Bitmap.CompressFormat.PNG);
        placeholderBitmaps=new Bitmap[1];
        placeholderBitmaps[0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.logo_cctv);
    }

    @Override
    public final View getView(List items, int index) {

        View view=(View)viewCache.get(index);

        final ChannelInfo item = (ChannelInfo) items.get(index);

        // A cached row is reused only for the same item, so a reloaded list shows its new rows
        if (view == null || view.getTag() != item) {
            LayoutInflater li = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.live_item, null);
            view.setTag(item);
            TextView name = (TextView) view.findViewById(R.id.live_item_name);
            ImageView image = (ImageView) view.findViewById(R.id.live_item_image);
            ImageView flag = (ImageView)view.findViewById(R.id.live_item_flag);

            // Always visible here, unlike LiveItemAdapter, which hides it on the same layout.
            flag.setVisibility(View.VISIBLE);

            name.setText(item.getName());
            // A null or empty first value skips both the request and the urls entry.
            if(item.getValues()[0] !=null){
                if (item.getValues()[0].length() != 0) {
                    imageLoader.displayImage(item, item.getValues()[0], image);
                    imageLoader.urls.add(item.getValues()[0]);
                }
            }
            viewCache.put(index,view);
        } else {
            ImageView image = (ImageView) view
                    .findViewById(R.id.live_item_image);
            // Example: a cached row at index 2 for the same channel with flags[0] true is returned
            // without touching the image.
            if (item.getFlags()[0]) {
                return view;
            }else{
                if(item.getValues()[0]!=null){
                    if (item.getValues()[0].length() != 0) {
                        imageLoader.displayImage(item, item.getValues()[0], image);
                    }
                }
            }
        }
        return view;
    }

    /**
     * The list comes from the caller, unlike HomeListAdapter, which keeps its own.
     */
    public final void preloadVisible(AbsListView listView, int scrollState,List items) {
        imageLoader.recycleInvisible(listView, scrollState, viewCache, items, placeholderBitmaps, imageIds);
    }

}
