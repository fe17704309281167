/*
 * Forwards error, debug and info messages to Android's log only in debug builds; release builds
 * drop them.
 */
package com.fm1031.app.util;

import com.ts.czfw.app.BuildConfig;

public class Log {
	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG)
			android.util.Log.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG)
			android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG)
			android.util.Log.i(tag, msg);
	}
}
