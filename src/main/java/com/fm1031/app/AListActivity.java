/*
 * Base for list screens. MyActivity's setContentView calls initUi, which finds the swipe layout
 * and the paged list, has the subclass fill mAdapter, and binds the adapter to the list. initData
 * then asks loadData for page 1.
 */
package com.fm1031.app;

import android.widget.BaseAdapter;

import com.ahedy.app.view.PageListView;
import com.ahedy.app.view.SwipeRefreshLayout;
import com.ts.czfw.app.R;

/**
 * 列表页基类: 打开时加载第1页
 */
public abstract class AListActivity extends MyActivity {
	protected PageListView mListView;
	protected SwipeRefreshLayout mSwipeLayout;
	protected BaseAdapter mAdapter;

	protected abstract void setCurAdapter();

	protected void loadData(int page) {
	}

	@Override
	public void initUi() {
		super.initUi();
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
		mListView = (PageListView) findViewById(R.id.list_v);
		// setCurAdapter must assign mAdapter here, or the list is bound to null.
		setCurAdapter();
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void initData() {
		super.initData();
		loadData(1);
	}
}
