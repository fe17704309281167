/*
 * Login checks against the shared MobileUser id. The Activity overloads also toast a login prompt
 * when the check fails, and userLimitVertify is the same check.
 */
package com.fm1031.app.util;

import android.app.Activity;

import com.fm1031.app.model.MobileUser;
import com.fm1031.app.widget.ToastFactory;

public class UserUtil {
	public static boolean isUserLogin() {
		return MobileUser.getInstance().id != 0;
	}

	/** 未登录时提示用户登录 */
	public static boolean isUserLogin(Activity activity) {
		if (isUserLogin()) {
			return true;
		}
		ToastFactory.toast(activity, "请先登录", "failed");
		return false;
	}

	public static boolean userLimitVertify(Activity activity) {
		return isUserLogin(activity);
	}
}
