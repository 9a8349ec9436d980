/*
 * Holds a live channel's sort, number, name, live URL and isSaled value as strings, with its logo
 * URLs kept through MultiValue.setImages. sort has only a setter, so it is never read back through
 * this class.
 */
package com.elritia.sctv.model;

/**
 * A live channel; getValues()[0] is its logo URL.
 */
public class ProgramDetail extends MultiValue {
	private String sort;
	private String no;
	private String name;
	private String liveUrl;
	private String isSaled;

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLogoUrls(String[] logoUrls) {
		setImages(logoUrls);
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	public String getIsSaled() {
		return isSaled;
	}

	public void setIsSaled(String isSaled) {
		this.isSaled = isSaled;
	}
}
