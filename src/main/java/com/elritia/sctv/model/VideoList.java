/*
 * Groups a channel id and name with its videos as a raw List; the list is stored and returned as
 * given, so a change made through either reference shows in both.
 */
package com.elritia.sctv.model;

import java.util.List;

/**
 * A home section: a channel and its videos.
 */
public class VideoList {
	private String id;
	private String name;
	private List videos;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getVideos() {
		return videos;
	}

	public void setVideos(List videos) {
		this.videos = videos;
	}
}
