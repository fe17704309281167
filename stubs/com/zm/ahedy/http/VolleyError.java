/*
 * Stand-in for the maker's HTTP library (com.zm.ahedy): wraps Volley's error.
 */
package com.zm.ahedy.http;

public class VolleyError extends com.android.volley.VolleyError {
	public VolleyError(Throwable cause) {
		super(cause);
	}
}
