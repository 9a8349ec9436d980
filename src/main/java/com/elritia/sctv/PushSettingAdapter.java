/*
 * List adapter for the push-notification row on MoreActivity. The constructor stores the system
 * layout inflater in MoreActivity.inflater, and getView later uses it to inflate push_item. A
 * newly inflated row gets a checkbox preset from AppUtils.isPushEnabled and a PushCheckListener.
 * Its holder is stored as the view's tag, and a recycled row is returned as it is.
 */
package com.elritia.sctv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.elritia.sctv.util.AppUtils;

/**
 * 消息提醒行适配器。仅有一行。
 */
public final class PushSettingAdapter extends BaseAdapter {

    final MoreActivity moreActivity;

    public PushSettingAdapter(MoreActivity activity) {
        this.moreActivity = activity;
        activity.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // Fixed count, so getView is only ever asked for position 0.
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        // There is no backing data: the item and its id are just the position.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView,
            ViewGroup parent) {
        PushItemViewHolder holder = null;
        if (convertView == null) {
            holder = new PushItemViewHolder(this);
            convertView = moreActivity.inflater.inflate(
                    R.layout.push_item, null);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.push_item_box);
            boolean push = AppUtils.isPushEnabled(moreActivity);
            // If the listener were attached first, this setChecked could fire PushCheckListener,
            // rewriting the preference and calling AlarmScheduler.schedule on every inflation.
            holder.checkBox.setChecked(push); // 注册回调之前设定初始状态
            holder.checkBox.setOnCheckedChangeListener(new PushCheckListener(this));
            convertView.setTag(holder);
        } else {
            holder = (PushItemViewHolder) convertView.getTag();
        }
        return convertView;
    }
}
