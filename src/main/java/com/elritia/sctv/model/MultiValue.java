/*
 * Base for list rows with images; it starts with one null URL and one false flag, so
 * getValues()[0] can be read before setImages is ever called.
 */
package com.elritia.sctv.model;

/**
 * A list row with image URLs; values[i] is an image URL and flags[i] marks its slot in the image
 * cache code.
 */
public class MultiValue {
	String[] values = new String[1];
	boolean[] flags = new boolean[1];

	/**
	 * Keeps the caller's array itself, not a copy, and makes one false flag per URL; three URLs
	 * give flags of length 3.
	 */
	final void setImages(String[] urls) {
		this.values = urls;
		this.flags = new boolean[urls.length];
	}

	public final String[] getValues() {
		return values;
	}

	public final boolean[] getFlags() {
		return flags;
	}
}
