/*
 * Each request is a <request> element holding action and phone, plus code, deviceId and flag for
 * verify; every value is XML-escaped, and null is written as empty. postTransmit hands the XML to
 * ServerApi.postRequest. extractOrder takes the text between the first <result> and </result>, or
 * "" when there is no reply or no tag.
 */
package com.elritia.sctv.order;

import com.elritia.sctv.api.ServerApi;

/**
 * Builds the XML requests of the order service, posts them and reads the result code.
 */
public final class OrderApi {

	private static String request(String action, String phone, String[] extra) {
		StringBuilder sb = new StringBuilder("<request>");
		sb.append("<action>").append(action).append("</action>");
		sb.append("<phone>").append(escape(phone)).append("</phone>");
		if (extra != null) {
			// extra needs at least three entries; only requestVerificationCode passes it.
			sb.append("<code>").append(escape(extra[0])).append("</code>");
			sb.append("<deviceId>").append(escape(extra[1])).append("</deviceId>");
			sb.append("<flag>").append(escape(extra[2])).append("</flag>");
		}
		return sb.append("</request>").toString();
	}

	private static String escape(String value) {
		if (value == null) {
			return "";
		}
		// & is replaced first so the entities added after it are not escaped a second time; "a<b"
		// becomes "a&lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public static String findVerificationCode(String phone) {
		return request("findCode", phone, null);
	}

	public static String requestVerificationCode(String phone, String code, String deviceId, String flag) {
		return request("verify", phone, new String[] { code, deviceId, flag });
	}

	/**
	 * The id travels in the <phone> element.
	 */
	public static String queryOrderStatus(String id) {
		return request("orderStatus", id, null);
	}

	public static String postTransmit(String xml) {
		return ServerApi.postRequest(xml);
	}

	public static String extractOrder(String xml) {
		if (xml == null) {
			return "";
		}
		int start = xml.indexOf("<result>");
		int end = xml.indexOf("</result>");
		// "<r><result>0</result></r>" gives "0"; a reply with </result> before <result>, or
		// missing either tag, gives "".
		if (start < 0 || end < start) {
			return "";
		}
		return xml.substring(start + "<result>".length(), end);
	}
}
