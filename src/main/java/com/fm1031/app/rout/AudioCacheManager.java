/*
 * Points at an audio folder inside the app's cache directory; clear deletes the entries directly
 * inside it. getInstance builds a new object on every call, so no state is shared between calls.
 */
package com.fm1031.app.rout;

import android.content.Context;

import java.io.File;

/**
 * 导航语音缓存
 */
public class AudioCacheManager {
	private File cacheDir;

	private AudioCacheManager(Context context) {
		cacheDir = new File(context.getCacheDir(), "audio");
	}

	public static AudioCacheManager getInstance(Context context) {
		return new AudioCacheManager(context);
	}

	public void clear() {
		// listFiles returns null when the folder does not exist, so clearing a cache that was
		// never made does nothing.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
