/*
 * Null-or-empty string tests; empty treats whitespace as content.
 */
package com.fm1031.app.util;

public class StringUtil {
	public static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	/** 空白也算空 */
	public static boolean emptyAll(String s) {
		return s == null || s.trim().length() == 0;
	}
}
