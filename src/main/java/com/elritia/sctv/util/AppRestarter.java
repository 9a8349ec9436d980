/*
 * Holds process-wide shared state: two fixed pools of 15 threads each, a launched flag and a
 * favorite store slot, plus a helper that restarts the app.
 */
package com.elritia.sctv.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elritia.sctv.cache.FavoriteStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppRestarter {

    public static ExecutorService threadPool = Executors.newFixedThreadPool(15);
    public static ExecutorService backgroundPool = Executors.newFixedThreadPool(15);
    public static boolean launched = false;
    public static FavoriteStore favoriteStore = null;

    public static void restartApp(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.elritia.sctv", "com.elritia.sctv.LauncherActivity"));
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
        // Ends the process right after asking for the launcher activity, so every static field
        // here, pools included, starts anew in the next process.
        System.exit(0);
    }
}
