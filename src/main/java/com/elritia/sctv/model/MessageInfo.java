/*
 * Holds one push message, its id and text, as fetchMessage fills them from the push JSON.
 */
package com.elritia.sctv.model;

public class MessageInfo {
	private String id;
	private String pushMessage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPushMessage() {
		return pushMessage;
	}

	public void setPushMessage(String pushMessage) {
		this.pushMessage = pushMessage;
	}
}
