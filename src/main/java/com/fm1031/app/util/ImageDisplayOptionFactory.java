/*
 * Builds new display options that keep loaded images in both the memory cache and the disk cache.
 */
package com.fm1031.app.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageDisplayOptionFactory {
	/** 1: 图标, 内存和磁盘缓存 */
	public static DisplayImageOptions getInstance(int type) {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}
}
