/*
 * Builds a fresh digest and cipher on each call, so no state is kept between calls.
 */
package com.weltavel.sdk.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密，密钥取key的SHA-256前16字节，输出Base64
 */
public class CipherUtil {

	public static String encrypt(String key, String text) {
		Charset utf8 = Charset.forName("UTF-8");
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(utf8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The first 16 digest bytes make a 128-bit key, so AES-128 is used whatever the length
			// of the key string.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
			// 5 bytes of text pad to one 16-byte block, which comes out as 24 Base64 characters;
			// NO_WRAP adds no line breaks.
			return Base64.encodeToString(cipher.doFinal(text.getBytes(utf8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Checked crypto errors become unchecked.
			throw new IllegalStateException(e);
		}
	}
}
