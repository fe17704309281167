/*
 * Screen where a user rates a merchant after an order and submits a written review. Merchant
 * details and the order number arrive as intent extras in doGetBundleData and are displayed in
 * initUi. The submit button runs getData, which checks both rating bars and the text, after which
 * post sends everything together with a random key and its encrypted code. On state 200 the order
 * screens are closed and a new order screen opens. Otherwise the server message, or a default
 * failure text, is shown.
 */
package com.fm1031.app.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ahedy.app.http.AHttpParams;
import com.ahedy.app.http.NewGsonRequest;
import com.ahedy.app.image.ImageHelper;
import com.fm1031.app.BaseApp;
import com.fm1031.app.MyActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.MobileUser;
import com.fm1031.app.util.AESHelper;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.RandomUtils;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.widget.LoadingDialog;
import com.fm1031.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ts.czfw.app.R;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;

import java.util.HashMap;

/**
 * 评论商户
 */
public class MerchantAppraisalActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Name passed to BaseApp.exitActivity to close this screen after a successful post.
	 */
	public static final String TAG = MerchantAppraisalActivity.class.getSimpleName();
	/** 评论内容 */
	private EditText infoEt;
	/** 评论内容 */
	private String infoStr;
	/** 评论提交 */
	private Button postinfoBt;
	/** 星级评分 */
	private RatingBar drillRb;

	private ImageView merchantIv;
	private String merchantIvStr;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	MobileUser mobileUser = MobileUser.getInstance();

	/**
	 * Overall rating passed in as a string; initUi parses it as a count of half stars.
	 */
	private String drillStr;
	/** 商户名称 */
	private TextView merchantNameTv;
	private String merchantNameStr;
	/** 商户地址 */
	private TextView merchantAddressTv;
	private String merchantAddressStr;

	private RatingBar serverDrillRb;
	/** 服务态度 */
	private String serverNum;
	private RatingBar specialtyDrillRb;
	/** 专业水平 */
	private String specialtyNum;
	/** 指定商家的id */
	private String businessId;
	private RelativeLayout appraisalAbout;
	/** 订单编号 */
	private String orderno;

	LoadingDialog postDataPgb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_appraisal);
	}

	@Override
	public void doGetBundleData() {
		super.doGetBundleData();
		Intent intent = getIntent();
		// Any of these extras may be absent. Missing ones stay null, and businessId and orderno
		// are later sent as the text "null" because they are concatenated with an empty string.
		businessId = intent.getStringExtra("businessId");
		merchantIvStr = intent.getStringExtra("head");
		drillStr = intent.getStringExtra("drill");
		merchantNameStr = intent.getStringExtra("businessName");
		merchantAddressStr = intent.getStringExtra("businessAddress");
		orderno = intent.getStringExtra("orderno");
	}

	private ProgressBar loadingPb;

	@Override
	public void initUi() {
		super.initUi();
		navRightBtn.setVisibility(View.GONE);
		navTitleTv.setText("评价");
		postinfoBt = (Button) findViewById(R.id.postinfo_bt);
		postinfoBt.setOnClickListener(this);
		merchantNameTv = (TextView) findViewById(R.id.merchant_name);
		merchantAddressTv = (TextView) findViewById(R.id.merchant_address);
		drillRb = (RatingBar) findViewById(R.id.drill_rb);
		merchantIv = (ImageView) findViewById(R.id.car_Iv);
		serverDrillRb = (RatingBar) findViewById(R.id.server_rb);
		specialtyDrillRb = (RatingBar) findViewById(R.id.specialty_rb);
		loadingPb = (ProgressBar) findViewById(R.id.pa_loading_pb);
		loadingPb.setVisibility(View.GONE);
		infoEt = (EditText) findViewById(R.id.info_et);
		appraisalAbout = (RelativeLayout) this.findViewById(R.id.appraisal_about);
		appraisalAbout.setVisibility(View.VISIBLE);

		// 商户名称
		merchantNameTv.setText(merchantNameStr);
		// 商户地址
		merchantAddressTv.setText(merchantAddressStr);
		try {
			// drill counts half stars: a drill of 7 shows 3.5 of 5 stars with a 0.5 step. A value
			// of 0 shows an empty bar without changing the step size. A null or non-numeric value
			// throws, the exception is caught, and the bar keeps its layout defaults.
			int drillInt = Integer.valueOf(drillStr);
			if (drillInt == 0) {
				drillRb.setNumStars(5);
				drillRb.setRating(0);
			} else {
				drillRb.setStepSize(0.5f);
				drillRb.setNumStars(5);
				drillRb.setRating(drillInt / 2f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!StringUtil.empty(merchantIvStr)) {
			imageLoader.displayImage(ImageHelper.getCompereHeadThumb(merchantIvStr), merchantIv);
		}
	}

	@Override
	public void initData() {
		super.initData();
		postDataPgb = new LoadingDialog(this);
		postDataPgb.setCanceledOnTouchOutside(false);
		postDataPgb.setLoadText(R.string.aheady_pbg_post_save);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.postinfo_bt:
			getData();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取需要上传的数据
	 */
	private void getData() {
		// Ratings are read as float text, so an untouched bar gives "0.0", and that exact string
		// is how an unrated bar is detected. The checks run in order and only the first failure is
		// shown as a toast.
		infoStr = infoEt.getText().toString().trim();
		serverNum = String.valueOf(serverDrillRb.getRating());
		specialtyNum = String.valueOf(specialtyDrillRb.getRating());
		if (StringUtil.emptyAll(serverNum) || serverNum.equals("0.0")) {
			ToastFactory.toast(this, "请对服务态度打分", "failed", false);
		} else if (StringUtil.emptyAll(specialtyNum) || specialtyNum.equals("0.0")) {
			ToastFactory.toast(this, "请对专业水平打分", "failed", false);
		} else if (StringUtil.emptyAll(infoStr)) {
			ToastFactory.toast(this, "请说说你的消费体验", "failed", false);
		} else {
			post();
		}
	}

	/**
	 * The loading dialog is shown first, and both the success and error listeners dismiss it.
	 */
	public void post() {
		postDataPgb.show();
		// The value generated here with argument 12 is sent as key. code is that same value
		// encrypted by AESHelper with a value from the app's key-value store; if encryption
		// throws, the request is sent without code.
		String codeNo = RandomUtils.getOutTradeNo(12);
		HashMap<String, String> params = AHttpParams.getInstance();
		// userid
		params.put("userId", "" + mobileUser.id);
		// 商家id
		params.put("businessId", "" + businessId);
		// 订单ID
		params.put("orderId", "" + orderno);
		// comment
		params.put("content", infoEt.getText().toString().trim());
		// service_score 服务分数
		params.put("service_score", "" + serverNum);
		// professional_score 专业分数
		params.put("professional_score", "" + specialtyNum);
		// 加密码
		params.put("key", "" + codeNo);
		try {
			params.put("code", AESHelper.getEncryptStr(BaseApp.mApp.kv.getString("password", ""), codeNo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(TAG, "请求参数:" + params.toString());
		// getDataResponse and errorListener come from MyActivity. The error path closes the
		// dialog, then passes the error to that shared listener.
		getDataResponse = new NewGsonRequest<JsonHolder<String>>(1, "http://api.carlife.example:81/v32/BusinessOrder/Comment", new TypeToken<JsonHolder<String>>() {
		}, responseListenerOrder(), new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				postDataPgb.dismiss();
				errorListener.onErrorResponse(error);
			}
		}, params);
		getDataResponse.setShouldCache(false);
		AHttp.getRequestQueue().add(getDataResponse);
	}

	private Response.Listener<JsonHolder<String>> responseListenerOrder() {
		return new Response.Listener<JsonHolder<String>>() {
			@Override
			public void onResponse(JsonHolder<String> response) {
				postDataPgb.dismiss();
				// Only state 200 counts as success. Both outcomes fall back to a string resource
				// when the server sends no message.
				if (response.state == 200) {
					String msg = "";
					if (StringUtil.emptyAll(response.msg)) {
						msg = getString(R.string.qdh_pub_success);
					} else {
						msg = response.msg;
					}
					ToastFactory.toast(MerchantAppraisalActivity.this, msg, "success", false);
					// 关闭订单页和待评价页
					try {
						// The order and pending-review screens are closed by their TAGs before a
						// new order screen starts, so only one order screen remains. An exception
						// while closing them is printed and does not stop the navigation.
						BaseApp.exitActivity(MerchantOrderActivity.TAG);
						BaseApp.exitActivity(MerchantOrderAppraisalActivity.TAG);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = new Intent();
					intent.setClass(MerchantAppraisalActivity.this, MerchantOrderActivity.class);
					startActivity(intent);
					// This screen closes itself through the same TAG-based exitActivity call used
					// for the other screens.
					BaseApp.exitActivity(MerchantAppraisalActivity.TAG);

				} else {
					String msg;
					if (StringUtil.emptyAll(response.msg)) {
						msg = getString(R.string.qdh_pub_failed);
					} else {
						msg = response.msg;
					}
					ToastFactory.toast(MerchantAppraisalActivity.this, msg, "failed", false);
				}
			}
		};
	}

}
