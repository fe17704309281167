/*
 * Holds the screenshot folder path on external storage.
 */
package com.fm1031.app.util;

import android.os.Environment;

public class FileUtil {
	/** 截图目录 */
	public static final String FILE_MY_SNAPSHOT = Environment.getExternalStorageDirectory().getPath() + "/czfw/snapshot";
}
