/*
 * Builds random strings from 62 letters and digits.
 */
package com.fm1031.app.util;

import java.util.Random;

public class RandomUtils {
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/** n位随机字母数字 */
	public static String getOutTradeNo(int n) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		// An n of 0 or less gives an empty string. Each call uses a fresh Random.
		for (int i = 0; i < n; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
