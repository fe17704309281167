/*
 * Stand-in for the maker's library (com.ahedy.app): image paths to their URLs on the image server.
 */
package com.ahedy.app.image;

public class ImageHelper {
	public static final String IMG_URL = "http://api.carlife.example:81/upload/";

	public static String getFrdHeadUrl(String path) {
		return IMG_URL + path;
	}

	public static String getCompereHeadThumb(String path) {
		return IMG_URL + "thumb/" + path;
	}
}
