/*
 * Encrypts and decrypts text with Triple DES under a string key, giving and taking Base64 text.
 * One Cipher is reinitialised on each call, so calls on the same instance must not overlap. Every
 * failure is wrapped in a plain Exception and thrown unchecked.
 */
package com.elritia.sctv.util;

import android.util.Base64;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class TripleDesCipher {
	private Cipher cipher;
	private KeySpec keySpec;
	private SecretKeyFactory keyFactory;

	public TripleDesCipher(String key) {
		try {
			// DESedeKeySpec needs at least 24 key bytes, so a shorter UTF-8 key fails here and the
			// constructor throws.
			this.keySpec = new DESedeKeySpec(key.getBytes("UTF8"));
			this.keyFactory = SecretKeyFactory.getInstance("DESede");
			// Only the algorithm is named, so the provider's default mode and padding apply.
			this.cipher = Cipher.getInstance("DESede");
		} catch (Exception e) {
			throw TripleDesCipher.<RuntimeException>sneakyThrow(new Exception(e));
		}

	}

	public final String encrypt(String text) {
		if ((text == null) || (text.trim().length() == 0)) {
			throw new IllegalArgumentException(
					"unencrypted string was null or empty");
		}
		try {
		   SecretKey secretKey = keyFactory.generateSecret(keySpec);
	      cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		   byte encryptData[] = cipher.doFinal(text.getBytes("UTF8"));
		   // Base64.DEFAULT inserts line breaks, which the Base64 decoding in decrypt accepts.
		   return new String(Base64.encode(encryptData, Base64.DEFAULT),"UTF8");
		} catch (Exception e) {
			throw TripleDesCipher.<RuntimeException>sneakyThrow(new Exception(e));
		}
	}

	public final String decrypt(String text) {
		try {
			SecretKey secretKey = keyFactory.generateSecret(keySpec);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			// Input is not checked, so null text fails on getBytes and comes back wrapped like any
			// other error.
			byte[] encryptData = Base64.decode(text.getBytes("UTF8"), Base64.DEFAULT);
			return new String(cipher.doFinal(encryptData),"UTF-8");
		} catch (Exception e) {
			throw TripleDesCipher.<RuntimeException>sneakyThrow(new Exception(e));
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes this cast do nothing at run time, so the checked exception escapes
		// unchecked. Callers write throw only to satisfy the compiler.
		throw (T) thrown;
	}

}
