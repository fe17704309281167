/*
 * Lists the discover entries kept off the main discover page and opens a tapped entry through
 * DiscoverActionHelper. moreDataActions is the one list that both the adapter and the click
 * handler read. doBeforSetView fills it from DiscoverHelper's more data. When the full data has at
 * least seven entries, loadData replaces it with the entries from index 7 on. The list never
 * pages: loading ends at once with the footer in its end state.
 */
package com.fm1031.app.merchant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ahedy.app.image.ImageHelper;
import com.ahedy.app.view.LoadingFooter;
import com.fm1031.app.AListActivity;
import com.fm1031.app.model.DiscoverModel;
import com.fm1031.app.model.MobileUser;
import com.fm1031.app.util.DiscoverHelper;
import com.fm1031.app.util.ImageAnimateDisplayFactory;
import com.fm1031.app.util.ImageDisplayOptionFactory;
import com.fm1031.app.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ts.czfw.app.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 发现-更多
 */
public class DiscoverMoreInternet extends AListActivity implements View.OnClickListener {
	/**
	 * Latest list fetched from DiscoverHelper; it serves only as the source when moreDataActions
	 * is rebuilt.
	 */
	private List<DiscoverModel> moreData;
	/**
	 * The adapter's backing list. It is only cleared and refilled, never replaced, so the adapter
	 * always reads the same object.
	 */
	private List<DiscoverModel> moreDataActions = new LinkedList<DiscoverModel>();

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions carLogoOptions = ImageDisplayOptionFactory.getInstance(1);

	MobileUser mobileUser = MobileUser.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_list_usual_v);
	}

	@Override
	public void doBeforSetView() {
		super.doBeforSetView();
		moreData = DiscoverHelper.getInstace().getMoreData();
		// Clearing first keeps entries from appearing twice if this runs again on the same
		// instance.
		if (moreDataActions.size() > 0) {
			moreDataActions.clear();
		}
		moreDataActions.addAll(moreData);
	}

	@Override
	public void initUi() {
		super.initUi();
		navRightBtn.setVisibility(View.GONE);
		if (StringUtil.empty(navTitleStr)) {
			navTitleTv.setText("更多");
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions include header rows, so the header count is subtracted before
				// indexing moreDataActions.
				DiscoverModel discoverModel = moreDataActions.get(position - mListView.getHeaderViewsCount());
				DiscoverActionHelper.doDiscoverAction(DiscoverMoreInternet.this, discoverModel);
			}
		});
	}

	@Override
	protected void setCurAdapter() {
		mAdapter = new DiscoverMoreInternetAdapter();
	}

	@Override
	public void onClick(View v) {}

	@Override
	protected void loadData(int page) {
		mSwipeLayout.setRefreshing(false);
		// There is no paging: refresh stops and the footer shows the end state before any data is
		// read, whatever page is requested.
		mListView.setState(LoadingFooter.State.TheEnd);
		moreData = DiscoverHelper.getInstace().getData();
		// 前7项之外的条目显示在更多列表中
		if (moreData.size() >= 7) {
			moreDataActions.clear();
			for (int i = 7; i < moreData.size(); i++) {
				moreDataActions.add(moreData.get(i));
			}
		}
		// Posted through handler, which belongs to the thread that built the activity, so the
		// adapter is notified on that thread after this call returns.
		handler.post(new Runnable() {
			@Override
			public void run() {
				mAdapter.notifyDataSetChanged();
			}
		});
		super.loadData(page);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	public class DiscoverMoreInternetAdapter extends BaseAdapter {
		private ImageLoadingListener animateFirstListener = ImageAnimateDisplayFactory.getInstance(1);

		@Override
		public int getCount() {
			return moreDataActions.size();
		}

		@Override
		public Object getItem(int position) {
			return moreDataActions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder itemHolder = null;
			// A new row inflates the layout and stores a ViewHolder as its tag, while a recycled
			// row reuses that holder. Either way the fields are set again below for the current
			// item.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.merchant_discover_more_item_v, null);

				itemHolder = new ViewHolder();
				convertView.setTag(itemHolder);

				itemHolder.imageCover = (ImageView) convertView.findViewById(R.id.cover_iv);
				itemHolder.txtTitle = (TextView) convertView.findViewById(R.id.title_tv);
				itemHolder.leftTagTv = (TextView) convertView.findViewById(R.id.left_tag_tv);
			} else {
				itemHolder = (ViewHolder) convertView.getTag();
			}

			DiscoverModel discoverModel = moreDataActions.get(position);
			if (discoverModel != null) {
				itemHolder.imageCover.setBackgroundResource(0);
				itemHolder.txtTitle.setText(discoverModel.name);
				itemHolder.leftTagTv.setText(discoverModel.describe);
				// The icon loads only when its string is non-empty. ImageHelper turns it into a
				// full URL, which is shown with the shared options and the first-display animation
				// listener.
				if (!StringUtil.empty(discoverModel.icon)) {
					imageLoader.displayImage(ImageHelper.getFrdHeadUrl(discoverModel.icon), itemHolder.imageCover, carLogoOptions,
							animateFirstListener);
				}
			}

			return convertView;
		}

		public class ViewHolder {
			ImageView imageCover;
			TextView txtTitle;
			TextView leftTagTv;
		}

	}

}
