/*
 * Generic reply envelope holding a state code, a message and a typed payload.
 */
package com.fm1031.app.model;

public class JsonHolder<T> {
	public int state;
	public String msg;
	public T data;

	@Override
	public String toString() {
		return "JsonHolder [state=" + state + ", msg=" + msg + ", data=" + data + "]";
	}
}
