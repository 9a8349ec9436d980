/*
 * Plain holder for one home gallery banner: its title, content URL, picture URL, sub-channel and
 * isSaled value, all kept as strings. uuid has a setter but no getter, so it can be written but
 * never read back through this class.
 */
package com.elritia.sctv.model;

/**
 * A banner item of the home gallery.
 */
public class Article {
	private String uuid;
	private String title;
	private String contentUrl;
	private String isSaled;
	private String pictureUrl;
	private String subChannel;

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getIsSaled() {
		return isSaled;
	}

	public void setIsSaled(String isSaled) {
		this.isSaled = isSaled;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getSubChannel() {
		return subChannel;
	}

	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}
}
