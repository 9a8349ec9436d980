/*
 * Refreshes the MoreActivity screen when a message reports a cache clear. It closes the progress
 * dialog, recomputes the cache size and replaces secondData with one clear-cache row that shows
 * the new size. It then refreshes the list and shows a completion toast; the message's contents
 * are never read.
 */
package com.elritia.sctv;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.HashMap;

final class CacheClearHandler extends Handler {

    final MoreActivity moreActivity;

    CacheClearHandler(MoreActivity activity) {
        this.moreActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        moreActivity.dismissDialog(1); // 释放progressDialog
        // Must run before cacheSize is read below, or the row would still show the size from
        // before the clear.
        MoreActivity.refreshCacheSize(moreActivity);

        // Clearing first keeps secondData at one row; without it each clear would append another
        // row.
        moreActivity.secondData.clear();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("icon", R.drawable.clear_icon);
        map.put("name", "清理缓存");
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("0.0");
        // Multiplying by 1.0 forces floating-point division, so 1572864 becomes 1.5 and the
        // pattern "0.0" gives "1.5M".
        String size = df.format(moreActivity.cacheSize * 1.0 / 1024 / 1024) + "M";
        map.put("size", size);
        moreActivity.secondData.add(map);
        moreActivity.secondAdapter.notifyDataSetChanged();
        Toast.makeText(moreActivity, "清理完成", Toast.LENGTH_SHORT).show();
    }
}
