/*
 * Deletes the SCTV/cache_image folder under the external storage path, then sends empty message 0
 * to moreActivity.handler so the screen can be updated.
 */
package com.elritia.sctv;

import com.elritia.sctv.util.StorageUtils;

import java.io.File;

final class CacheDirCleanRunnable implements Runnable {

    final MoreActivity moreActivity;

    CacheDirCleanRunnable(MoreActivity activity) {
        this.moreActivity = activity;
    }

    @Override
    public final void run() {
        moreActivity.deleteFile(new File(StorageUtils.getExternalStoragePath()
                + "/SCTV/cache_image/"));
        moreActivity.handler.sendEmptyMessage(0);
    }
}
