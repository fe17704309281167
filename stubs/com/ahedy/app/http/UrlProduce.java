/*
 * Stand-in for the maker's library (com.ahedy.app): a URL with its params as query string.
 */
package com.ahedy.app.http;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlProduce {
	public static String getUrl(String url, HashMap<String, String> params) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.build().toString();
	}
}
