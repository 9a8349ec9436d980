/*
 * Checks that InitActivity, given a target package, class name and item name, finishes by itself.
 * It then forwards to that target, keeping the item name and setting the fromVitamioInitActivity
 * flag.
 */
package com.elritia.sctv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
	@Test
	public void initializesDecoderThenForwards() {
		Intent intent = new Intent().putExtra("package", "com.elritia.sctv")
				.putExtra("className", VideoPlayer.class.getName()).putExtra("itemName", "熊猫频道");
		InitActivity init = Robolectric.buildActivity(InitActivity.class, intent).setup().get();
		// The forward happens only once the activity finishes, so the next started activity is
		// read only after that.
		TestSupport.waitFor(init::isFinishing);
		Intent next = shadowOf(init).getNextStartedActivity();
		assertEquals(VideoPlayer.class.getName(), next.getComponent().getClassName());
		assertEquals("熊猫频道", next.getStringExtra("itemName"));
		assertTrue(next.getBooleanExtra("fromVitamioInitActivity", false));
	}
}
