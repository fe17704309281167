/*
 * Loads the discover entries once from a raw JSON resource with Gson and caches them in a lazily
 * made process-wide instance. getMoreData returns a copy of every entry after the first seven.
 */
package com.fm1031.app.util;

import com.fm1031.app.BaseApp;
import com.fm1031.app.model.DiscoverModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ts.czfw.app.R;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现页的条目, 前7项显示在发现页, 其余在更多列表中
 */
public class DiscoverHelper {
	private static DiscoverHelper instance;
	private List<DiscoverModel> data;

	public static DiscoverHelper getInstace() {
		if (instance == null) {
			instance = new DiscoverHelper();
		}
		return instance;
	}

	public List<DiscoverModel> getData() {
		// Parsed on the first call only. Later calls return the same list, so edits made by one
		// caller are seen by all. BaseApp.mApp must already be set.
		if (data == null) {
			InputStreamReader reader = new InputStreamReader(BaseApp.mApp.getResources().openRawResource(R.raw.discover_items));
			data = new Gson().fromJson(reader, new TypeToken<List<DiscoverModel>>() {
			}.getType());
		}
		return data;
	}

	public List<DiscoverModel> getMoreData() {
		List<DiscoverModel> all = getData();
		// min guards short lists. With 5 entries the range is 5..5, which gives an empty list;
		// with 30 entries it holds indices 7 to 29.
		return new ArrayList<DiscoverModel>(all.subList(Math.min(7, all.size()), all.size()));
	}
}
