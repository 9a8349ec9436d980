/*
 * Static helpers shared across the app: a text check, an MD5 hex digest, preference getters and
 * setters, a network test and a reader for the last push id. Preferences live in two files,
 * "sctv_info" and "sctv_male". Each value is written with commit, so it is on disk when the call
 * returns. readPushInfo reads the pushinfo file that PushCheckTask writes.
 */
package com.elritia.sctv.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elritia.sctv.OrderPageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppUtils {

	/**
	 * False for null, blank text or exactly "null". The text " null " passes, because only the
	 * blank check trims.
	 */
	public static boolean isValid(Object value) {
		return (value != null) && (!"".equals(value.toString().trim()))
				&& (!"null".equals(value.toString()));
	}

	public static String md5(String text) {
		StringBuffer hex = new StringBuffer("");
		byte[] digest;
		int i;
		if (text != null) {
			try {
				MessageDigest md5 = MessageDigest
						.getInstance("MD5");
				// getBytes uses the platform default charset, so non-ASCII text is hashed in that
				// encoding.
				md5.update(text.getBytes());
				digest = md5.digest();
				i = 0;
				while (i < digest.length) {
					// Bytes are signed, so adding 256 turns -1 into 255. Values under 16 get a
					// leading zero, giving two hex digits per byte and 32 characters in all. Null
					// input gives an empty string.
					int j = digest[i];
					if (j < 0)
						j += 256;
					if (j < 16)
						hex.append("0");
					hex.append(Integer.toHexString(j));
					i++;
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}

		return hex.toString();
	}

	public static void openOrderPage(Activity activity) {
		Intent intent = new Intent();
		intent.putExtra("ismore", true);
		intent.putExtra("isRecode", true);
		intent.setClass(activity, OrderPageActivity.class);
		activity.startActivity(intent);
	}

	public static void saveHomeDb(Context context, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"sctv_info", Context.MODE_PRIVATE).edit();
		editor.putString("home_db", value);
		editor.commit();
	}

	public static void saveAd(Context context, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"sctv_info", Context.MODE_PRIVATE).edit();
		editor.putString("ad", value);
		editor.commit();
	}

	public static void saveBanners(Context context, String value) {
	    SharedPreferences.Editor editor = context.getSharedPreferences(
	            "sctv_info", Context.MODE_PRIVATE).edit();
	    editor.putString("zt", value);
	    editor.commit();
	}

	public static boolean isPushEnabled(Context context) {
		// Defaults to true, so push polling stays on until false is saved.
		return context.getSharedPreferences("sctv_info",
				Context.MODE_PRIVATE).getBoolean("push", true);
	}

	public static boolean isNetworkConnected(Context context) {
		boolean isConnected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {

			NetworkInfo[] networks = connectivityManager
					.getAllNetworkInfo();
			if (networks != null) {

				int i = 0;
				// Returns true on the first network in CONNECTED state. No manager, no network
				// list or none connected all give false.
				while (i < networks.length) {
					if (networks[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
					i++;
				}
				return isConnected;
			}
		}
		return isConnected;

	}

	public static void saveMaleNum(Context context, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"sctv_male", Context.MODE_PRIVATE).edit();
		editor.putString("malenum", value);
		editor.commit();
	}

	public static String getMaleNum(Context context) {

		// Null when nothing has been saved.
		return context.getSharedPreferences("sctv_male", Context.MODE_PRIVATE).getString("malenum", null);
	}

	public static void saveMaleFlag(Context context, String value) {

		SharedPreferences.Editor editor = context.getSharedPreferences(
				"sctv_male", Context.MODE_PRIVATE).edit();
		editor.putString("flag", value);
		editor.commit();
	}

	public static String readPushInfo() {
	    String str = "";
	    // At most 2048 bytes are read. The buffer starts as zeros, and trim strips those trailing
	    // NUL characters along with whitespace, so a short id comes back clean.
	    byte buffer[] = new byte[2048];
	    File file = new File(StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/pushinfo");
	    if (file.exists()) {
	      try {

	        FileInputStream fileInputStream = new FileInputStream(file);
	        fileInputStream.read(buffer);
	        fileInputStream.close();
	      } catch (FileNotFoundException e) {
	        e.printStackTrace();
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	      str = new String(buffer).trim();
	    }
	    // An empty string when the file is absent. A failed read still yields whatever reached the
	    // buffer, trimmed.
	    return str;

	  }

}
