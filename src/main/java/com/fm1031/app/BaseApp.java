/*
 * Application entry point. On create it publishes itself in mApp, opens the key-value store, and
 * sets up the image loader and the HTTP layer. It also keeps a static registry of open screens
 * keyed by tag, so that any screen can be closed from elsewhere by its tag.
 */
package com.fm1031.app;

import android.app.Activity;
import android.app.Application;

import com.fm1031.app.util.KeyValue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zm.ahedy.AHttp;

import java.util.HashMap;

public class BaseApp extends Application {
	public static BaseApp mApp;
	/** 本版本所属城市 */
	public static AppConfig.CityName city = AppConfig.CityName.LIN_YI;
	/** 打开的页面, 以TAG登记 */
	private static HashMap<String, Activity> activities = new HashMap<String, Activity>();
	public KeyValue kv;

	@Override
	public void onCreate() {
		super.onCreate();
		mApp = this;
		kv = new KeyValue(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		AHttp.init(this);
	}

	public static void addActivity(String tag, Activity activity) {
		activities.put(tag, activity);
	}

	public static void removeActivity(String tag, Activity activity) {
		// Removes the entry only when the registered instance is this one. A newer screen that has
		// since taken over the tag therefore stays registered.
		if (activities.get(tag) == activity) {
			activities.remove(tag);
		}
	}

	/**
	 * An unknown tag returns null and does nothing.
	 */
	public static void exitActivity(String tag) {
		Activity activity = activities.remove(tag);
		if (activity != null) {
			activity.finish();
		}
	}
}
