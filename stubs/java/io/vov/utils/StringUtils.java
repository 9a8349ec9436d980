/*
 * Small replacement for the Vitamio time formatting helper.
 */
package io.vov.utils;

import java.util.Locale;

public final class StringUtils {

	/**
	 * Formats milliseconds as "mm:ss", or "hh:mm:ss" from one hour on.
	 */
	public static String generateTime(long ms) {
		long seconds = ms / 1000L;
		long hours = seconds / 3600L;
		if (hours > 0)
			return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60L % 60L, seconds % 60L);
		return String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
	}
}
