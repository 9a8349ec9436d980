/*
 * Holds the version string and download URL that checkUpdate reads from the version JSON.
 */
package com.elritia.sctv.model;

public class VersionInfo {
	private String version;
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
