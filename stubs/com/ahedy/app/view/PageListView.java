/*
 * Stand-in for the maker's view library (com.ahedy.app): a ListView whose footer tells the
 * loading state.
 */
package com.ahedy.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

public class PageListView extends ListView {
	private TextView footer;

	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		addFooterView(footer, null, false);
	}

	public void setState(LoadingFooter.State state) {
		footer.setText(state == LoadingFooter.State.TheEnd ? "没有更多了" : "加载中...");
	}
}
