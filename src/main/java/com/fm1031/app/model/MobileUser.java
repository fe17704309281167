/*
 * Holds the single process-wide current-user object and its id.
 */
package com.fm1031.app.model;

/**
 * 当前用户, id为0表示未登录
 */
public class MobileUser {
	private static MobileUser instance = new MobileUser();
	public int id;

	public static MobileUser getInstance() {
		return instance;
	}
}
