/*
 * Every server call goes through request. The URL first passes mapHost, then request runs a GET,
 * or with a body a UTF-8 XML POST, with timeouts of 10 s to connect and 20 s to read. Any status
 * other than 200 or any exception gives null, which callers take as failure. The parse methods
 * append ChannelInfo or VideoInfo rows from JSON arrays to the caller's list. checkUpdate and
 * fetchMessage fetch and read single JSON objects.
 */
package com.elritia.sctv.api;

import com.elritia.sctv.model.ChannelInfo;
import com.elritia.sctv.model.MessageInfo;
import com.elritia.sctv.model.VersionInfo;
import com.elritia.sctv.model.VideoInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the content server: one fetch point (GET) and one post point (POST), both UTF-8.
 */
public final class ServerApi {

	private static final String TRANSMIT_URL = "http://203.0.113.10/sctv/order/transmit";

	/**
	 * With the system property sctv.server set, the fixed hosts of a URL are replaced by it.
	 */
	private static String mapHost(String url) {
		// Read on every call, so setting the property at any time redirects later requests; with
		// the property set to B, either fixed host followed by "/tv/api/version.json" becomes
		// "B/tv/api/version.json", and other hosts pass through unchanged.
		String server = System.getProperty("sctv.server");
		if (server != null && server.length() > 0) {
			if (url.startsWith("http://203.0.113.10")) {
				return server + url.substring("http://203.0.113.10".length());
			}
			if (url.startsWith("http://203.0.113.49")) {
				return server + url.substring("http://203.0.113.49".length());
			}
		}
		return url;
	}

	private static String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(mapHost(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// A non-null body, even an empty one, makes the call a POST; null means GET.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.close();
			}
			// Any status other than 200, even another 2xx, returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// The whole body is buffered before decoding, so a multi-byte UTF-8 character split
			// across two 4096-byte reads still decodes correctly.
			while ((n = is.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early null returns, so the connection is always
			// released.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static String fetchContent(String url) {
		return request(url, null);
	}

	public static String postRequest(String xml) {
		return request(TRANSMIT_URL, xml);
	}

	/**
	 * Unlike parseVideos, this lets JSONException reach the caller, for example on a missing key,
	 * and rows added before the bad element stay in list.
	 */
	public static void parseChannels(List list, String json) throws JSONException {
		JSONArray channels = new JSONArray(json);
		for (int i = 0; i < channels.length(); i++) {
			JSONObject channel = channels.getJSONObject(i);
			// An element that serializes to "{}" has no fields and is skipped, not turned into a
			// row.
			if (!channel.toString().equals("{}")) {
				ChannelInfo info = new ChannelInfo();
				info.setName(channel.getString("ChannelName"));
				info.setPath(channel.getString("ChannelPath"));
				info.setSubChannel(channel.getString("subChannel"));
				// The logo URL becomes getValues()[0], with one flag slot to match.
				info.setLogoUrls(new String[] { channel.getString("logoURL") });
				list.add(info);
			}
		}
	}

	public static String searchVideos(String keyword) {
		try {
			// The keyword is URL-encoded as UTF-8, so a space becomes "+"; an encoding failure is
			// printed and gives null, the same as a failed fetch.
			return fetchContent("http://203.0.113.10/sctv/api/search?keyword="
					+ URLEncoder.encode(keyword, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Catches JSONException itself: list keeps the rows parsed before the bad element, and the
	 * caller gets no sign of the error.
	 */
	public static void parseVideos(List list, String json) {
		try {
			JSONArray videos = new JSONArray(json);
			for (int i = 0; i < videos.length(); i++) {
				JSONObject video = videos.getJSONObject(i);
				if (!video.toString().equals("{}")) {
					VideoInfo info = new VideoInfo();
					info.setUuid(video.getString("uuid"));
					info.setName(video.getString("name"));
					info.setPictureUrls(new String[] { video.getString("pictureURL") });
					info.setUploadTime(video.getString("uploadTime"));
					info.setPlayTime(video.getString("playTime"));
					info.setVideoUrl(video.getString("videoURL"));
					info.setIsSaled(video.getString("IsSaled"));
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the fetch fails or when the JSON lacks version or url.
	 */
	public static VersionInfo checkUpdate() {
		try {
			String content = fetchContent("http://203.0.113.10/tv/api/version.json");
			if (content == null) {
				return null;
			}
			JSONObject object = new JSONObject(content);
			VersionInfo info = new VersionInfo();
			info.setVersion(object.getString("version"));
			info.setUrl(object.getString("url"));
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static MessageInfo fetchMessage() {
		try {
			String content = fetchContent("http://203.0.113.10/tv/api/push.json");
			if (content == null) {
				return null;
			}
			JSONObject object = new JSONObject(content);
			MessageInfo info = new MessageInfo();
			info.setId(object.getString("id"));
			info.setPushMessage(object.getString("pushMessage"));
			return info;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
