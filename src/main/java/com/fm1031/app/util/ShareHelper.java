/*
 * Defines the share kinds; link sharing is the only one.
 */
package com.fm1031.app.util;

public class ShareHelper {
	public enum ShareType {
		SHARE_URL
	}
}
