/*
 * Stand-in for the maker's library (com.ahedy.app): a Volley request that sends the params as a
 * form and parses the reply with Gson through the TypeToken.
 */
package com.ahedy.app.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class NewGsonRequest<T> extends Request<T> {
	private final TypeToken<T> typeToken;
	private final Response.Listener<T> listener;
	private final HashMap<String, String> params;

	public NewGsonRequest(int method, String url, TypeToken<T> typeToken, Response.Listener<T> listener,
			final Response.ErrorListener errorListener, HashMap<String, String> params) {
		super(method, url, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(com.android.volley.VolleyError error) {
				errorListener.onErrorResponse(new VolleyError(error));
			}
		});
		this.typeToken = typeToken;
		this.listener = listener;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			T data = new Gson().fromJson(json, typeToken.getType());
			return com.android.volley.Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return com.android.volley.Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}
}
