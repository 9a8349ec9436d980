/*
 * Stores the push checkbox state as boolean "push" in the private "sctv_info" preferences, then
 * calls AlarmScheduler.schedule with MoreActivity.
 */
package com.elritia.sctv;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.elritia.sctv.receiver.AlarmScheduler;

final class PushCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PushSettingAdapter adapter;

    PushCheckListener(PushSettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton chxBtn, boolean isChecked) {
        SharedPreferences.Editor edit = adapter.moreActivity
                .getSharedPreferences("sctv_info", Context.MODE_PRIVATE).edit();
        edit.putBoolean("push", isChecked);
        // commit writes synchronously, so the new value is stored before schedule is called.
        edit.commit();
        AlarmScheduler.schedule(adapter.moreActivity);
    }
}
