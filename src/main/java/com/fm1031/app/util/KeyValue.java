/*
 * Wraps the private "kv" shared preferences. The put calls stage values on one editor that lives
 * as long as the object, while reads go straight to the preferences.
 */
package com.fm1031.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储, 写入在commit后生效
 */
public class KeyValue {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public KeyValue(Context context) {
		sp = context.getSharedPreferences("kv", Context.MODE_PRIVATE);
		// One editor is kept, so staged puts add up until the next commit.
		editor = sp.edit();
	}

	public void put(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public void put(String key, int value) {
		editor.putInt(key, value);
	}

	public void put(String key, String value) {
		editor.putString(key, value);
	}

	/**
	 * Writes synchronously. Until this runs, the get methods still return the old value or the
	 * default.
	 */
	public void commit() {
		editor.commit();
	}

	/**
	 * A key stored under a different type makes the preferences throw ClassCastException.
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}
}
