/*
 * Stand-in for the maker's HTTP library (com.zm.ahedy): the listeners that Volley's replies reach.
 */
package com.zm.ahedy.http;

public class Response {
	public interface Listener<T> {
		void onResponse(T response);
	}

	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}
}
