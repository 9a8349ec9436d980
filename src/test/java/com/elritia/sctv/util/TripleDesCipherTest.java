/*
 * Checks TripleDesCipher with a 24-character key, the byte length of a Triple-DES key: mixed
 * Chinese and ASCII text survives a round trip through encrypt and decrypt, and text made only of
 * blanks is refused.
 */
package com.elritia.sctv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Triple-DES text cipher. */
@RunWith(RobolectricTestRunner.class)
public class TripleDesCipherTest {
	private final TripleDesCipher cipher = new TripleDesCipher("0123456789abcdefghijklmn");

	@Test
	public void encryptThenDecryptGivesTheText() {
		String secret = cipher.encrypt("你好 hello");
		assertNotEquals("你好 hello", secret);
		assertEquals("你好 hello", cipher.decrypt(secret));
	}

	@Test(expected = IllegalArgumentException.class)
	public void emptyTextIsRefused() {
		cipher.encrypt("  ");
	}
}
