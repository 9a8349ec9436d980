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

	public static boolean isValid(Object paramObject) {
		return (paramObject != null) && (!"".equals(paramObject.toString().trim()))
				&& (!"null".equals(paramObject.toString()));
	}

	public static String md5(String paramString) {
		StringBuffer localStringBuffer = new StringBuffer("");
		byte[] arrayOfByte;
		int i;
		if (paramString != null) {
			try {
				MessageDigest localMessageDigest = MessageDigest
						.getInstance("MD5");
				localMessageDigest.update(paramString.getBytes());
				arrayOfByte = localMessageDigest.digest();
				i = 0;
				while (i < arrayOfByte.length) {
					int j = arrayOfByte[i];
					if (j < 0)
						j += 256;
					if (j < 16)
						localStringBuffer.append("0");
					localStringBuffer.append(Integer.toHexString(j));
					i++;
				}
			} catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
				localNoSuchAlgorithmException.printStackTrace();
			}
		}

		return localStringBuffer.toString();
	}

	public static void openOrderPage(Activity paramActivity) {
		Intent localIntent = new Intent();
		localIntent.putExtra("ismore", true);
		localIntent.putExtra("isRecode", true);
		localIntent.setClass(paramActivity, OrderPageActivity.class);
		paramActivity.startActivity(localIntent);
	}

	public static void saveHomeDb(Context paramContext, String paramString) {
		SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(
				"sctv_info", 0).edit();
		localEditor.putString("home_db", paramString);
		localEditor.commit();
	}

	public static void saveAd(Context paramContext, String paramString) {
		SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(
				"sctv_info", 0).edit();
		localEditor.putString("ad", paramString);
		localEditor.commit();
	}

	public static void saveStatus(Context paramContext, String paramString) {
	    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(
	            "sctv_info", 0).edit();
	    localEditor.putString("zt", paramString);
	    localEditor.commit();
	}

	public static boolean isPushEnabled(Context paramContext) {
		return paramContext.getSharedPreferences("sctv_info",
				0).getBoolean("push", true);
	}

	public static boolean isNetworkConnected(Context paramContext) {
		boolean isConnected = false;
		ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (localConnectivityManager != null) {

			NetworkInfo[] localNetworkInfo = localConnectivityManager
					.getAllNetworkInfo();
			if (localNetworkInfo != null) {

				int i = 0;
				while (i < localNetworkInfo.length) {
					if (localNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
					i++;
				}
				return isConnected;
			}
		}
		return isConnected;

	}

	public static void saveMaleNum(Context paramContext, String paramString) {
		SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(
				"sctv_male", 0).edit();
		localEditor.putString("malenum", paramString);
		localEditor.commit();
	}

	public static String getMaleNum(Context paramContext) {

		return paramContext.getSharedPreferences("sctv_male", 0).getString("malenum", null);
	}

	public static void saveMaleFlag(Context paramContext, String paramString) {

		SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(
				"sctv_male", 0).edit();
		localEditor.putString("flag", paramString);
		localEditor.commit();
	}

	public static String readPushInfo() {
	    String str = "";
	    byte arrayOfByte[] = new byte[2048];
	    File fl = new File(StorageUtils.getExternalStoragePath() + "/SCTV/cache_image/pushinfo");
	    if (fl.exists()) {
	      try {

	        FileInputStream fileInputStream = new FileInputStream(fl);
	        fileInputStream.read(arrayOfByte);
	        fileInputStream.close();
	      } catch (FileNotFoundException e) {
	        e.printStackTrace();
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	      str = new String(arrayOfByte).trim();
	    }
	    return str;

	  }

}
