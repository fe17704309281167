/*
 * Stand-in for the pull-to-refresh layout that no served jar has: a frame with a progress bar
 * shown while refreshing.
 */
package com.ahedy.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
	private ProgressBar progress;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		progress = new ProgressBar(context);
		progress.setVisibility(View.GONE);
		addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
	}

	public void setRefreshing(boolean refreshing) {
		progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}
}
