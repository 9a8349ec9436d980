package com.elritia.sctv.model;

/**
 * A live channel; getValues()[0] is its logo URL.
 */
public class ProgramDetail extends MultiValue {
	private String title;
	private String summary;
	private String author;
	private String date;
	private String url;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setLogoUrls(String[] logoUrls) {
		setImages(logoUrls);
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
