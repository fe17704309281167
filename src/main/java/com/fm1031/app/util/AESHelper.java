/*
 * Encrypts text with AES in ECB mode with PKCS5 padding and returns Base64 without line breaks.
 * The key is the 16-byte MD5 digest of the UTF-8 key string.
 */
package com.fm1031.app.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密: 密钥为key的MD5, 结果Base64
 */
public class AESHelper {
	public static String getEncryptStr(String content, String key) throws Exception {
		// MD5 always yields 16 bytes, so a key string of any length gives a valid AES-128 key.
		byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
		return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
