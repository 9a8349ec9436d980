/*
 * Holds a channel's name, path and sub-channel as strings.
 */
package com.elritia.sctv.model;

/**
 * A VOD channel; getValues()[0] is its logo URL.
 */
public class ChannelInfo extends MultiValue {
	private String name;
	private String path;
	private String subChannel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSubChannel() {
		return subChannel;
	}

	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	/**
	 * Goes through MultiValue.setImages, which replaces the default one-slot arrays and sizes the
	 * flags to match the URLs.
	 */
	public void setLogoUrls(String[] logoUrls) {
		setImages(logoUrls);
	}
}
