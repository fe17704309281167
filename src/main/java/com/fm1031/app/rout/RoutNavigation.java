/*
 * Screen with a static userList, which is shared process-wide and outlives any single instance.
 */
package com.fm1031.app.rout;

import com.fm1031.app.MyActivity;

import java.util.ArrayList;

public class RoutNavigation extends MyActivity {
	/** 行驶途中偶遇的车友id */
	public static ArrayList<Integer> userList = new ArrayList<Integer>();
}
