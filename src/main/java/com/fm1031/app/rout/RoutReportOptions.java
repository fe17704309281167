/*
 * Edits four on/off reporting options held as "1"/"0" strings in optionStrs. Index 0 is the master
 * switch bound to reportTb, and indexes 1 to 3 follow routCb, friendCb and spitslotCb. initData
 * loads them from the "reportOption" key of BaseApp.mApp.kv, and one shared checked-change
 * listener keeps the array in step with the widgets. The save button posts the values to the
 * server. Only a response with state 200 stores the joined string and closes the screen, returning
 * a result that says whether auto-reporting was switched.
 */
package com.fm1031.app.rout;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ahedy.app.http.AHttpParams;
import com.ahedy.app.http.NewGsonRequest;
import com.fm1031.app.BaseApp;
import com.fm1031.app.MyActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.MobileUser;
import com.fm1031.app.model.RoutInfo;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.v3.setting.OfflineMapSetting;
import com.fm1031.app.web.AdWebDetail;
import com.fm1031.app.widget.LoadingDialog;
import com.fm1031.app.widget.ToastFactory;
import com.google.gson.reflect.TypeToken;
import com.ts.czfw.app.R;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;

import java.util.HashMap;

public class RoutReportOptions extends MyActivity implements View.OnClickListener {
	public static final String TAG = RoutReportOptions.class.getSimpleName();
	
	public static final String OPEN = "1";
	public static final String CLOSE = "0";
	
	private ToggleButton reportTb;
	private View routCbV;
	private CheckBox routCb;
	private View friendCbV;
	private CheckBox friendCb;
	private String optionsStr;
	private View spitslotCbV;
	private CheckBox spitslotCb;
	private TextView saveTv;
	/**
	 * Four entries, matching the four-character stored string; each holds OPEN or CLOSE once
	 * initData has loaded valid data.
	 */
	private String[] optionStrs = new String[4];
	public LoadingDialog postDataPgb;
	private TextView offlineMapTv;
	private TextView friendFicationTv;
	/**
	 * Set only when the stored master switch was on at load time; on save it is compared with the
	 * new state to detect a change.
	 */
	private boolean isAutoReport;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rout_report_options_v);
		
		// Full width, height wrapping the content, pinned to the bottom, so the options appear as
		// a bottom panel.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		getWindow().getAttributes().gravity = Gravity.BOTTOM;
	}
	
	@Override
	public void initUi() {
		this.reportTb = (ToggleButton)findViewById(R.id.report_tb);
		this.routCbV = findViewById(R.id.rout_cb_v);
		this.routCb = (CheckBox)findViewById(R.id.rout_cb);
		this.friendCbV = findViewById(R.id.friend_cb_v);
		this.friendCb = (CheckBox)findViewById(R.id.friend_cb);
		this.spitslotCbV = findViewById(R.id.spitslot_cb_v);
		this.spitslotCb = (CheckBox)findViewById(R.id.spitslot_cb);
		this.saveTv = (TextView)findViewById(R.id.save_tv);
		this.offlineMapTv = (TextView)findViewById(R.id.set_offline_map_tv);
		this.friendFicationTv = (TextView)findViewById(R.id.rout_friendfication_ll);
		postDataPgb = new LoadingDialog(this);
		postDataPgb.setCanceledOnTouchOutside(false);
		postDataPgb.setLoadText("正在保存");
	}

	@Override
	public void initListener() {
		offlineMapTv.setOnClickListener(this);
		friendFicationTv.setOnClickListener(this);
		routCbV.setOnClickListener(this);
		friendCbV.setOnClickListener(this);
		spitslotCbV.setOnClickListener(this);
		CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The three boxes set indexes 1 to 3 here; reportTb matches neither chain and is
				// handled below.
				if(isChecked) {
					if(buttonView == routCb) {
						optionStrs[1] = OPEN;
					}else if(buttonView == friendCb) {
						optionStrs[2] = OPEN;
					}else if(buttonView == spitslotCb) {
						optionStrs[3] = OPEN;
					}
				}else {
					if(buttonView == routCb) {
						optionStrs[1] = CLOSE;
					}else if(buttonView == friendCb) {
						optionStrs[2] = CLOSE;
					}else if(buttonView == spitslotCb) {
						optionStrs[3] = CLOSE;
					}
				}
				// Turning the master switch off disables the three boxes and turning it on enables
				// them; optionStrs[1..3] keep their values either way.
				if(buttonView == reportTb) {
					if(isChecked) {
						optionStrs[0] = OPEN;
						routCb.setEnabled(true);
						friendCb.setEnabled(true);
						spitslotCb.setEnabled(true);
					}else {
						optionStrs[0] = CLOSE;
						routCb.setEnabled(false);
						friendCb.setEnabled(false);
						spitslotCb.setEnabled(false);
					}
				}
			}
		};
		reportTb.setOnCheckedChangeListener(checkedListener);
		routCb.setOnCheckedChangeListener(checkedListener);
		friendCb.setOnCheckedChangeListener(checkedListener);
		spitslotCb.setOnCheckedChangeListener(checkedListener);
		saveTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If every sub-option is off, the master switch is forced off first; setChecked
				// fires the listener, which sets optionStrs[0] to CLOSE before the string is
				// built. Example: "1000" becomes "0000".
				if(CLOSE.equals(optionStrs[1]) && CLOSE.equals(optionStrs[2]) && CLOSE.equals(optionStrs[3])) {
					reportTb.setChecked(false);
				}
				postDataPgb.show();
				StringBuilder sb = new StringBuilder();
				for(int i = 0; i < optionStrs.length; i++) {
					sb.append(optionStrs[i] + "");
				}
				// Kept in a field so the success callback stores the string built here.
				optionsStr = sb.toString();
				HashMap<String, String> mParams = AHttpParams.getInstance();
				mParams.put("userId", MobileUser.getInstance().id+"");
				// The first character goes out as on_off and the rest as setting; for "1101",
				// on_off is "1" and setting is "101".
				mParams.put("setting", sb.substring(1));
				mParams.put("on_off", sb.charAt(0)+"");
				Log.e(TAG, "---params:"+mParams.toString());
				
				NewGsonRequest<?> requestSave = new NewGsonRequest<JsonHolder<String>>(
						1, 
						"http://api.roadapp.example:81/v32/RoadCondition/Broad",
						new TypeToken<JsonHolder<String>>(){},
						new Response.Listener<JsonHolder<String>>() {
							@Override
							public void onResponse(JsonHolder<String> response) {
								postDataPgb.dismiss();
								if(response != null && response.state == 200){
									String msg = StringUtil.empty(response.msg) ? "保存成功" : response.msg;
									ToastFactory.toast(RoutReportOptions.this, msg, "success");
									// Options are saved locally only on success; on failure or a
									// network error the stored value stays as it was and the
									// screen stays open.
									BaseApp.mApp.kv.put("reportOption", optionsStr);
									BaseApp.mApp.kv.commit();
									Intent intent = new Intent();
									// The extra is added only when the master switch changed. Off
									// at load and on now gives 1, on at load and off now gives 0;
									// otherwise the intent carries no extra.
									if(OPEN.equals(optionStrs[0]) && !isAutoReport) {
										intent.putExtra("isAutoReport", 1);
									}else if(CLOSE.equals(optionStrs[0]) && isAutoReport) {
										intent.putExtra("isAutoReport", 0);
									}
									setResult(RESULT_OK, intent);
									BaseApp.exitActivity(TAG);
								}else {
									String s = (response == null || StringUtil.empty(response.msg)) ? "保存失败" : response.msg;
									ToastFactory.toast(RoutReportOptions.this, s, "error");
								} 
							}
						}, 
						new Response.ErrorListener() {	
							@Override
							public void onErrorResponse(VolleyError error) {
								postDataPgb.dismiss();
								String msg = "保存失败";
								ToastFactory.toast(RoutReportOptions.this, msg, "error");
							}
						},
						mParams);		// 请求参数
				requestSave.setShouldCache(false); 
		        AHttp.getRequestQueue().add(requestSave);
			}
		});
	}
	
	@Override
	public void initData() {
		super.initData();
		// The default "1111" means all options are on when nothing has been saved yet. A stored
		// value that is not exactly four characters long leaves optionStrs untouched and the
		// widgets as laid out.
		String options = BaseApp.mApp.kv.getString("reportOption", "1111");
		if(options == null || options.length() != 4) {
			return;
		}
		for(int i = 0; i < options.length(); i++) {
			optionStrs[i] = options.charAt(i) + "";
		}
		// When listeners are attached, setChecked fires them only if the state actually changes,
		// and they write back the value just parsed.
		if(OPEN.equals(optionStrs[0])) {
			isAutoReport = true;
			reportTb.setChecked(true);
		}else {
			reportTb.setChecked(false);
		}
		if(OPEN.equals(optionStrs[1])) {
			routCb.setChecked(true);
		}else {
			routCb.setChecked(false);
		}
		if(OPEN.equals(optionStrs[2])) {
			friendCb.setChecked(true);
		}else {
			friendCb.setChecked(false);
		}
		if(OPEN.equals(optionStrs[3])) {
			spitslotCb.setChecked(true);
		}else {
			spitslotCb.setChecked(false);
		}
	}
	
	/**
	 * Posts the shared base parameters to the Generalize endpoint, tagged 1001 and uncached. A
	 * successful response only has its title passed to StringUtil.emptyAll, and errors are
	 * ignored.
	 */
	private void initInfo() {
		HashMap<String, String> params = AHttpParams.getInstance();
		Log.e(TAG, "-------------------------产品详情参数---------------"+params);
		getDataResponse = new NewGsonRequest<JsonHolder<RoutInfo>>(
				1, 
				"http://api.roadapp.example:81/v32/Index/Generalize",
				new TypeToken<JsonHolder<RoutInfo>>(){},
				new Response.Listener<JsonHolder<RoutInfo>>() {
					@Override
					public void onResponse(JsonHolder<RoutInfo> response) {
						Log.i(TAG, "----onResponse---:"+response);
						if(response!=null && response.state == 200){
							StringUtil.emptyAll(response.data.title);
						}
					}
				}, 
				new Response.ErrorListener() {	
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				},
				params);
		getDataResponse.setTag(1001);
		getDataResponse.setShouldCache(false); 
        AHttp.getRequestQueue().add(getDataResponse);
	}

	@Override
	public void onClick(View v) {
		if(v == offlineMapTv) {
			Intent intent = new Intent(this, OfflineMapSetting.class);
			startActivity(intent);
		}else if(v == friendFicationTv) {
			initInfo();
			Intent intent = new Intent(this, AdWebDetail.class);
			String url = "http://www.roadapp.example/f/down/guide/intro.html";
			intent.putExtra("cur_url", url);
			startActivity(intent);
		}else if(v == routCbV) {
			if(routCb.isChecked()) {
				routCb.setChecked(false);
			}else {
				routCb.setChecked(true);
			}
		}else if(v == friendCbV) {
			if(friendCb.isChecked()) {
				friendCb.setChecked(false);
			}else {
				friendCb.setChecked(true);
			}
		}else if(v == spitslotCbV) {
			if(spitslotCb.isChecked()) {
				spitslotCb.setChecked(false);
			}else {
				spitslotCb.setChecked(true);
			}
		}
		
	}
}
