/*
 * Each start reads the url extra and downloads on a new thread, which keeps the network work off
 * the main thread. The file is named after the URL's last path segment and written to the SCTV
 * folder on external storage. An install view intent is then started for it with the APK MIME
 * type. The service stops itself after each attempt, whether or not the download succeeded.
 */
package com.elritia.sctv.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.elritia.sctv.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version from the "url" extra into the SCTV folder and hands it to the
 * installer.
 */
public class UpdateService extends Service implements Runnable {

	private String url;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		url = intent.getStringExtra("url");
		new Thread(this).start();
		// Not sticky: if the process is killed, the system does not restart the service with a
		// null intent.
		return START_NOT_STICKY;
	}

	public void run() {
		try {
			File dir = new File(StorageUtils.getExternalStoragePath() + "/SCTV/");
			dir.mkdirs();
			// A URL ending in "/dl/app-2.apk" saves to "app-2.apk" in the SCTV folder.
			File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			conn.disconnect();
			// 下载完成，打开安装界面
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// A Service context has no activity task, so the new-task flag is needed to start the
			// installer from here.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		} catch (IOException e) {
			e.printStackTrace();
		}
		stopSelf();
	}
}
