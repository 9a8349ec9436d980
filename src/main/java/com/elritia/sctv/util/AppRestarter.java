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
    public static boolean restarting = false;
    public static FavoriteStore config = null;

    public static void restartApp(Context paramActivity) {
        Intent localIntent = new Intent();
        localIntent.setComponent(new ComponentName("com.elritia.sctv", "com.elritia.sctv.LauncherActivity"));
        localIntent.setAction("android.intent.action.VIEW");
        paramActivity.startActivity(localIntent);
        System.exit(0);
    }
}
