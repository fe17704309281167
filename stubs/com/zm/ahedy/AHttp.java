/*
 * Stand-in for the maker's HTTP library (com.zm.ahedy): hands on to the served Volley.
 */
package com.zm.ahedy;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AHttp {
	private static RequestQueue requestQueue;

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
