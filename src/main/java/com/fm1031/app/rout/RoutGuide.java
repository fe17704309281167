/*
 * Shows a swipeable guide of full-screen pages before route navigation. initData has the adapter's
 * setImgsId build one page View per entry of imgs into the shared views list, and the ViewPager
 * then shows those views. Every page but the last is a stretched ImageView. The last page is an
 * inflated layout whose button closes this screen and opens RoutNavigation, first saving a
 * "nodialog" flag if its box is ticked.
 */
package com.fm1031.app.rout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fm1031.app.BaseApp;
import com.fm1031.app.MyActivity;
import com.ts.czfw.app.R;

import java.util.ArrayList;

public class RoutGuide extends MyActivity{
	public static final String TAG = RoutGuide.class.getSimpleName();
	
	// 用于将几个界面添加进来
	ArrayList<View> views = new ArrayList<View>();
	// 记录4个页面每个页面的状态
	private boolean[] positionValue = new boolean[4];
	private ViewPager mViewPager;
	// 引导图片资源
	private int[] imgs = { R.drawable.guide_rout_0, R.drawable.guide_rout_1,
			R.drawable.guide_rout_2, R.drawable.guide_rout_3};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navrout_guide);
	}

	@Override
	public void initUi() {
		// initData uses this field, so it must be set before initData runs.
		this.mViewPager = (ViewPager) findViewById(R.id.view_pager);
	}

	@Override
	public void initListener() {
	}
	
	@Override
	public void initData() {
		super.initData();
		// The adapter is attached while views is still empty, so it first reports zero pages;
		// setImgsId fills the list and calls notifyDataSetChanged so the pager reloads.
		RoutGuideAdapter mAdapter = new RoutGuideAdapter();
		mViewPager.setAdapter(mAdapter);
		mAdapter.setImgsId(imgs);
		mViewPager.setCurrentItem(0);
	}

	/**
	 * Pages are the View objects stored in views, so isViewFromObject compares identity, and
	 * instantiate and destroy add and remove those same stored views.
	 */
	class RoutGuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			((ViewPager) view).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void startUpdate(ViewGroup view) {
			super.startUpdate(view);
		}

		@Override
		public void setPrimaryItem(View container, int position, Object object) {
		}

				
		/**
		 * Appends to views, one page per entry of imgs, so the four drawables here give four
		 * pages.
		 */
		public void setImgsId(int[] imgs) {
			// 恢复状态
			for (int i = 0; i < positionValue.length; i++)
				positionValue[i] = false;
			for(int j = 0; j<imgs.length; j++) {
				views.add(setView(j));
			}
			notifyDataSetChanged();
		}

		private View setView(int i) {
			View view;
			// Indices 0 to 2 become ImageViews; index 3 gets the inflated layout instead, so the
			// last drawable is not loaded as an image.
			if(i != imgs.length - 1) {
				ImageView img = new ImageView(RoutGuide.this);
				view = img;
				img.setImageResource(imgs[i]);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
			}else {
				ViewPagerHolder holder = new ViewPagerHolder();
				view = getLayoutInflater().inflate(R.layout.rout_guide_inlet_item, null);
				holder.mCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
				holder.mButton = (Button) view.findViewById(R.id.button);
				holder.mButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The flag is only written when the box is ticked; leaving it unticked
						// stores nothing and just moves on to navigation.
						if(holder.mCheckBox.isChecked()) {
							BaseApp.mApp.kv.put("nodialog", true);
							BaseApp.mApp.kv.commit();
						}
						BaseApp.exitActivity(TAG);
						Intent intent = new Intent(RoutGuide.this, RoutNavigation.class);
						startActivity(intent);
					}
				});
			}
			
			return view;
		}
		
		class ViewPagerHolder {
	        CheckBox mCheckBox;
	        Button mButton;
	    }
	}
}
