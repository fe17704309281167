/*
 * Holds the live broadcast stream address and the set of cities that a build can belong to.
 */
package com.fm1031.app;

public class AppConfig {
	/** 收听广播的直播流 */
	public static final String FM_URL = "http://live.carlife.example:81/fm1031/live.m3u8";

	public enum CityName {
		LIN_YI, JI_NAN, WEI_FAN, YAN_TAI
	}
}
