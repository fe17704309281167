/*
 * Shows a ranking summary at the end of a route. initData posts the user id, a speed of "0" and
 * the locationNumber from the intent to the Ranking endpoint. A reply with data is kept in
 * mStatisticData and passed through the handler to showData. showData reveals the body, formats
 * the ranking, counts friends from RoutNavigation.userList and compares the ranking with the one
 * saved last time. A null reply, null data or a request error closes the screen instead.
 */
package com.fm1031.app.rout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ahedy.app.http.AHttpParams;
import com.ahedy.app.http.NewGsonRequest;
import com.fm1031.app.BaseApp;
import com.fm1031.app.MyActivity;
import com.fm1031.app.faq.PubQuestion;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.MobileUser;
import com.fm1031.app.util.FileUtil;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.ScreenCapUtil;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.web.RoutDarenWeb;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.ts.czfw.app.R;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class RoutStatistics extends MyActivity implements View.OnClickListener{
	public static final String TAG = RoutStatistics.class.getSimpleName();
	public static final int SHOW_DATA = 1;
	private View bodyView;
	private TextView friendCountTv;
	private TextView rankingTv;
	private TextView upCountTv;
	private TextView shareTv;
	private TextView closeTv;
	private TextView darenTv;
	/**
	 * Read in doGetBundleData; it is 0 when the intent has no "locationNumber".
	 */
	private int locationNumber;
	private LinearLayout rankLinkLl;
	private int max = 0;
	private int progress = 0;
	private SpannableStringBuilder msp = null;
	private MobileUser mobileUser = MobileUser.getInstance();
	private StatisticData mStatisticData;
	/**
	 * Created with the activity, so SHOW_DATA runs showData on the main looper; any other message
	 * code is ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_DATA:
				showData();
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rout_statistics_v);
	}

	@Override
	public void doGetBundleData() {
		super.doGetBundleData();
		locationNumber = getIntent().getIntExtra("locationNumber", 0);
	}
	
	@Override
	public void initUi() {
		this.bodyView = findViewById(R.id.body_v);
		this.rankLinkLl = (LinearLayout)findViewById(R.id.rank_link_v);
		this.friendCountTv = (TextView)findViewById(R.id.rout_count_tv);
		this.rankingTv = (TextView)findViewById(R.id.ranking_tv);
		this.upCountTv = (TextView)findViewById(R.id.up_count_tv);
		this.shareTv = (TextView)findViewById(R.id.share_tv);
		this.closeTv = (TextView)findViewById(R.id.close_tv);
		this.darenTv = (TextView)findViewById(R.id.daren_tv);
	}

	@Override
	public void initListener() {
		rankLinkLl.setOnClickListener(this);
		shareTv.setOnClickListener(this);
		closeTv.setOnClickListener(this);
		friendCountTv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		HashMap<String, String> params = AHttpParams.getInstance();
		mobileUser = MobileUser.getInstance();
		params.put("userId", mobileUser.id+"");
		params.put("speed", "0");
		params.put("number", locationNumber + "");
		NewGsonRequest<?> requestData = new NewGsonRequest<JsonHolder<StatisticData>>(
				1, 
				"http://api.roadapp.example:81/v32/RoadCondition/Ranking",
				new TypeToken<JsonHolder<StatisticData>>(){},
				new Response.Listener<JsonHolder<StatisticData>>() {
					@Override
					public void onResponse(JsonHolder<StatisticData> response) {
						if(response!=null && response.data!=null){
							mStatisticData = response.data;
							handler.sendEmptyMessage(SHOW_DATA);
						}else {
							BaseApp.exitActivity(TAG);
						}
					}
				}, 
				new Response.ErrorListener() {	
					@Override
					public void onErrorResponse(VolleyError error) {
						BaseApp.exitActivity(TAG);
					}
				},
				params);		// 请求参数
		requestData.setShouldCache(false); 
        AHttp.getRequestQueue().add(requestData);
	}

	/**
	 * Needs mStatisticData to be set; it is only reached through SHOW_DATA after a reply with
	 * non-null data.
	 */
	protected void showData() {
		bodyView.setVisibility(View.VISIBLE);
		setRankingTv("第" + mStatisticData.ranking + "位");
		friendCountTv.setText("行驶途中偶遇了" + RoutNavigation.userList.size() + "位车友");
		setupCountTv(mStatisticData.number);
	}
	
	private void setRankingTv(String rankingStr) {
		if(rankingStr == null) {
			return;
		}
		// The text is a one-character prefix, the number and a one-character suffix, so fewer than
		// three characters leaves rankingTv unchanged.
		if(rankingStr.length() <= 2) {
			return;
		}
		// For "第12位" the spans are 0–1 at 16sp, 1–3 at 48sp and 3–4 at 16sp, so only the number is
		// enlarged.
		msp = new SpannableStringBuilder(rankingStr);  
		msp.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(this, 16)), 0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(this, 48)),1,rankingStr.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(this, 16)), rankingStr.length()-1,  
				rankingStr.length(),  
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		rankingTv.setText(msp);
	}
	
	private void setupCountTv(int number) {
		// A stored 0 means there is no earlier ranking, and the text shows a rise of 0. Otherwise
		// a smaller number is a better place: last 5 and now 8 gives "比上次排行下降3位", and last 8 and
		// now 5 gives a rise of 3. Equal rankings read as a rise of 0.
		int lastRanking = BaseApp.mApp.kv.getInt("ranking", 0);
		int changeRank = Math.abs(lastRanking-mStatisticData.ranking);
		StringBuilder upSB = new StringBuilder();
		if(lastRanking == 0) {
			upSB.append("比上次排行上升");
			changeRank = 0;
		}else {
			if(lastRanking < mStatisticData.ranking) {
				upSB.append("比上次排行下降");
			}else {
				upSB.append("比上次排行上升");
			}
		}
		int index = upSB.length();
		Log.i(TAG, "---index:"+index);
		upSB.append(changeRank+"位");
		upCountTv.setText(upSB);
		Log.i(TAG, "---msp.Length:"+upSB.length());
		// The current ranking replaces the saved one, so the next run compares against this one.
		BaseApp.mApp.kv.put("ranking", mStatisticData.ranking);
		BaseApp.mApp.kv.commit();
	}
	
	class StatisticData implements Serializable{
		@Expose
		public int number;
		@Expose
		public int carFriendCount;	// 行驶路上遇到车友个数
		@Expose
		public String ratio;
		@Expose
		public int ranking;	//排名
		@Expose
		public int speed;
	}

	@Override
	public void onClick(View v) {
		if(v == shareTv) {
			setResult(RESULT_OK);
			// The result is set before the capture, so RESULT_OK is already in place whenever the
			// screen later closes.
			captureScreen();
		}else if(v == closeTv) {
			setResult(RESULT_OK);
			finish();
			// Closing also clears the AudioCacheManager instance for this context.
			AudioCacheManager.getInstance(this).clear();
			BaseApp.exitActivity(TAG);
		}else if(v == rankLinkLl) {
			Intent intent = new Intent();
			intent.setClass(this, RoutDarenWeb.class);
			startActivity(intent);
		}else if(v == friendCountTv) {
			// The friend list opens only if at least one friend was met.
			if(RoutNavigation.userList.size() > 0) {
				Intent intent = new Intent();
				intent.setClass(this, RoutFriendList.class);
				startActivity(intent);
			}
		}
	}

	private void captureScreen() {
		ScreenCapUtil.GetandSaveCurrentImage(this);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// This check runs 400 ms after the capture request. If the file is missing then,
				// the screen stays open and nothing more happens. Otherwise this screen closes and
				// PubQuestion opens with the image path.
				File file = new File(FileUtil.FILE_MY_SNAPSHOT  + "/ahedy__screen.png");
				if(file.exists()){
					finish();
					BaseApp.exitActivity(TAG);
					Intent it = new Intent(RoutStatistics.this, PubQuestion.class);
					it.putExtra("snapshot_img_path", file.getPath());
					startActivity(it);
				}
			}
		}, 400);
	}
}
