/*
 * Stand-in for the maker's library (com.ahedy.app): a new request params map.
 */
package com.ahedy.app.http;

import java.util.HashMap;

public class AHttpParams {
	public static HashMap<String, String> getInstance() {
		return new HashMap<String, String>();
	}
}
