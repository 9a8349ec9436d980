/*
 * Holds a video's id, name, upload and play times, video URL, isSaled value and page count as
 * strings, with its picture URLs kept through MultiValue.setImages. parseVideos fills every field
 * except description and pageCount. description has only a setter, so it is never read back
 * through this class.
 */
package com.elritia.sctv.model;

/**
 * A video row; getValues()[0] is its picture URL.
 */
public class VideoInfo extends MultiValue {
	private String uuid;
	private String name;
	private String description;
	private String uploadTime;
	private String playTime;
	private String videoUrl;
	private String pageCount;
	private String isSaled;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPictureUrls(String[] pictureUrls) {
		setImages(pictureUrls);
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/** The page count of a video list, carried by its first row. */
	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public String getIsSaled() {
		return isSaled;
	}

	public void setIsSaled(String isSaled) {
		this.isSaled = isSaled;
	}
}
