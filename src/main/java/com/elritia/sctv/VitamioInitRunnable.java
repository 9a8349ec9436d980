/*
 * Runs on the thread LaunchTask starts and initializes Vitamio with the launcher activity, but
 * only when LibsChecker.checkVitamioLibs returns false.
 */
package com.elritia.sctv;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.Vitamio;

final class VitamioInitRunnable implements Runnable {
	VitamioInitRunnable(LaunchTask task) {
		this.task = task;
	}

	final LaunchTask task;

	public final void run() {
		if (!LibsChecker.checkVitamioLibs(this.task.activity)) {
			Vitamio.initialize(this.task.activity);
		}

	}
}
