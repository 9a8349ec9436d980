/*
 * Touch handler for a row's favourite button, built by HomeListAdapter for each new row. On finger
 * lift it stores the item as a favourite and swaps the button for its unfavourite twin.
 */
package com.elritia.sctv.view.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elritia.sctv.VideoListActivity;
import com.elritia.sctv.model.VideoInfo;
import com.elritia.sctv.util.AppRestarter;

/*
 * 收藏按钮的FavTouchListener监听动作
 */
final class FavTouchListener implements View.OnTouchListener {

    private final ImageButton favButton;
    private final ImageButton unfavButton;
    private final String uuid;
    private final VideoInfo item;
    final HomeListAdapter adapter;

    FavTouchListener(HomeListAdapter adapter, ImageButton favBtn,
                     ImageButton unfavBtn,
                     String uuid,
                     VideoInfo vInfo) {
        this.adapter = adapter;
        this.favButton = favBtn;
        this.unfavButton = unfavBtn;
        this.uuid = uuid;
        this.item = vInfo;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Acts only on ACTION_UP, so once per touch, and only while VideoListActivity.favorite is
        // false; otherwise nothing changes.
        if((event.getAction() == MotionEvent.ACTION_UP) && (VideoListActivity.favorite==false)) {
            unfavButton.setVisibility(View.VISIBLE);
            favButton.setVisibility(View.GONE);
            // The entry is a positional array: uuid, name, image URL, video URL, upload time, play
            // time and the getIsSaled value.
            AppRestarter.favoriteStore.addFavorite(new String[]{uuid, item.getName(), item.getValues()[0], item.getVideoUrl(), item.getUploadTime(), item.getPlayTime(), item.getIsSaled()});
            Toast.makeText(adapter.context, "收藏成功", Toast.LENGTH_SHORT).show();
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
