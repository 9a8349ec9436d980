/*
 * Holds the checkbox of the push-setting row so PushSettingAdapter can keep it as the row view's
 * tag.
 */
package com.elritia.sctv;

import android.widget.CheckBox;

public final class PushItemViewHolder {

    public CheckBox checkBox;

    final PushSettingAdapter adapter;

    public PushItemViewHolder(PushSettingAdapter adapter) {
        this.adapter = adapter;
    }
}
