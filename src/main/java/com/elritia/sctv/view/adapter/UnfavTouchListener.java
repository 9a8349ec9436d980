/*
 * Touch handler for a row's unfavourite button. On finger lift it removes the uuid from the
 * favourite store and then swaps the buttons back. While VideoListActivity.favorite is true it
 * broadcasts an update action instead of swapping, and it shows a toast either way.
 */
package com.elritia.sctv.view.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elritia.sctv.VideoListActivity;
import com.elritia.sctv.util.AppRestarter;

/*
 * 收藏按钮的UnfavTouchListener监听动作
 */
final class UnfavTouchListener implements View.OnTouchListener {

    private final ImageButton favButton;
    private final ImageButton unfavButton;
    private final String uuid;
    final HomeListAdapter adapter;

    UnfavTouchListener(HomeListAdapter adapter, ImageButton favBtn, ImageButton unfavBtn, String uuid) {
        this.adapter = adapter;
        this.favButton = favBtn;
        this.unfavButton = unfavBtn;
        this.uuid = uuid;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // Removal happens on every lift, whatever the activity flag.
            AppRestarter.favoriteStore.removeFavorite(uuid);
            if(VideoListActivity.favorite==false){
                unfavButton.setVisibility(View.GONE);
                favButton.setVisibility(View.VISIBLE);
            } else {
                // The buttons are not toggled in this branch; only the broadcast is sent.
                Intent intent = new Intent("com.elritia.sctv.VideoListActivity.update");
                adapter.context.sendBroadcast(intent);
            }
            Toast.makeText(adapter.context, "取消收藏", Toast.LENGTH_SHORT).show();

        }
        // False leaves the event unconsumed.
        return false;
    }
}
