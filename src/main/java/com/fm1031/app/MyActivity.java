/*
 * Base screen. onCreate registers the screen with BaseApp and reads the title extra,
 * setContentView then runs the fixed setup order, and onDestroy unregisters it. Subclasses
 * override the empty hooks rather than these lifecycle methods.
 */
package com.fm1031.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ahedy.app.http.NewGsonRequest;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.widget.ToastFactory;
import com.ts.czfw.app.R;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;

/**
 * 页面基类: onCreate中取参数, setContentView时依次 doBeforSetView, 设置视图, initUi, initListener, initData
 */
public class MyActivity extends Activity {
	protected TextView navTitleTv;
	protected Button navRightBtn;
	protected String navTitleStr;
	protected NewGsonRequest<?> getDataResponse;
	/**
	 * Shared failure handler that subclasses can hand to their requests; it shows the generic
	 * network-error toast.
	 */
	protected Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			ToastFactory.toast(MyActivity.this, "网络错误，请稍后再试", "failed");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tag is the simple class name, so a second open instance of the same class overwrites
		// the first one's entry.
		BaseApp.addActivity(getClass().getSimpleName(), this);
		doGetBundleData();
	}

	@Override
	protected void onDestroy() {
		BaseApp.removeActivity(getClass().getSimpleName(), this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		// The hooks run only through this int overload. initUi has to follow inflation because it
		// looks views up.
		doBeforSetView();
		super.setContentView(layoutResID);
		initUi();
		initListener();
		initData();
	}

	public void doGetBundleData() {
		navTitleStr = getIntent().getStringExtra("nav_title_str");
	}

	public void doBeforSetView() {
	}

	public void initUi() {
		navTitleTv = (TextView) findViewById(R.id.nav_title_tv);
		navRightBtn = (Button) findViewById(R.id.nav_right_btn);
		// An absent or empty extra leaves the layout's own title text. A given title needs
		// nav_title_tv to exist in the layout.
		if (!StringUtil.empty(navTitleStr)) {
			navTitleTv.setText(navTitleStr);
		}
	}

	public void initListener() {
	}

	public void initData() {
	}
}
