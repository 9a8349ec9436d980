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

	public TripleDesCipher(String paramString) {
		try {
			byte[] arrayOfByte = paramString.getBytes("UTF8");
			this.keySpec = new DESedeKeySpec(arrayOfByte);
			this.keyFactory = SecretKeyFactory.getInstance("DESede");
			this.cipher = Cipher.getInstance("DESede");
		} catch (Exception localException) {
			throw TripleDesCipher.<RuntimeException>sneakyThrow(new Exception(localException));
		}

	}

	public final String encrypt(String arg) {
		if ((arg == null) || (arg.trim().length() == 0)) {
			throw new IllegalArgumentException(
					"unencrypted string was null or empty");
		}
		try {
		   SecretKey localSecretKey = keyFactory.generateSecret(keySpec);
	      cipher.init(Cipher.ENCRYPT_MODE, localSecretKey);
		   byte dd[] = arg.getBytes("UTF8");
		   byte encryptData[] = cipher.doFinal(dd);
		   String data = new String(Base64.encode(encryptData, Base64.DEFAULT),"UTF8");
		   return data;
		} catch (Exception localException) {
			throw TripleDesCipher.<RuntimeException>sneakyThrow(new Exception(localException));
		}
	}

	public final String decrypt(String paramString) {
		try {
			SecretKey localSecretKey = keyFactory.generateSecret(keySpec);
			cipher.init(Cipher.DECRYPT_MODE, localSecretKey);
			byte[] arrayOfByte1 = paramString.getBytes("UTF8");
			byte[] arrayOfByte2 = Base64.decode(arrayOfByte1, Base64.DEFAULT);
		    byte[] arrayOfByte3 = cipher.doFinal(arrayOfByte2);
			String str = new String(arrayOfByte3,"UTF-8");

			return str;
		} catch (Exception localException) {
			throw TripleDesCipher.<RuntimeException>sneakyThrow(new Exception(localException));
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
