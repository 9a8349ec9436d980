/*
 * Stand-in for the Vitamio native library check. The decoder is not available here; the check
 * answers whether Vitamio.initialize has been called.
 */
package io.vov.vitamio;

import android.app.Activity;

public final class LibsChecker {

	public static boolean checkVitamioLibs(Activity activity) {
		return Vitamio.initialized;
	}
}
