/*
 * Stand-in for the Vitamio native video decoder library, which is not available here. Initializing
 * only records that it was done; no native code is unpacked or loaded.
 */
package io.vov.vitamio;

import android.content.Context;

public final class Vitamio {

	static boolean initialized;

	public static boolean initialize(Context context) {
		initialized = true;
		return true;
	}
}
