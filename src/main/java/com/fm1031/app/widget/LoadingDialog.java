/*
 * Dialog whose content is built in code rather than inflated: a horizontal row holding a spinner
 * followed by a text view. The setters replace that text.
 */
package com.fm1031.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: 进度圈和提示文字
 */
public class LoadingDialog extends Dialog {
	private TextView loadTv;

	public LoadingDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.addView(new ProgressBar(context));
		// Kept as a field so the setters can change the message while the dialog is showing.
		loadTv = new TextView(context);
		layout.addView(loadTv);
		setContentView(layout);
	}

	/**
	 * resId must name a string resource.
	 */
	public void setLoadText(int resId) {
		loadTv.setText(resId);
	}

	public void setLoadText(String text) {
		loadTv.setText(text);
	}
}
