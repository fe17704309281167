/*
 * Records a tap on a discover entry with the server, then turns the entry into an Intent and
 * starts the matching screen. A web entry (type 1) opens DiscoverWeb with the entry's url as
 * cur_url. A program entry (type 2) uses its url as a key matched against a fixed list; some keys
 * need a login or a city check first, and some add extra URLs or a share model. Unknown keys,
 * failed login checks and the broadcast entry return without starting anything. Every screen that
 * does start receives the entry name as nav_title_str.
 */
package com.fm1031.app.merchant;

import android.app.Activity;
import android.content.Intent;

import com.ahedy.app.http.AHttpParams;
import com.ahedy.app.http.NewGsonRequest;
import com.ahedy.app.http.UrlProduce;
import com.fm1031.app.AppConfig;
import com.fm1031.app.BaseApp;
import com.fm1031.app.model.DiscoverModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.model.MobileUser;
import com.fm1031.app.model.ShareModel;
import com.fm1031.app.msg.NoticeList;
import com.fm1031.app.shop.WemartHome;
import com.fm1031.app.util.DialogHelper;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.NetUtil;
import com.fm1031.app.util.ShareHelper;
import com.fm1031.app.util.UserUtil;
import com.fm1031.app.v3.discover.DiscoverDiscloseActivity;
import com.fm1031.app.v3.discover.activity.RadioActivityList;
import com.fm1031.app.v3.discover.chasers.CharserActivity;
import com.fm1031.app.v3.discover.cityfreecar.CityFreeCarMain;
import com.fm1031.app.v3.discover.cityfreecar.ClaimActivity;
import com.fm1031.app.v3.discover.illegal.often.IllegalOffenPlace;
import com.fm1031.app.v3.discover.infomation.InfoMain;
import com.fm1031.app.v3.discover.lost.LostMain;
import com.fm1031.app.v3.discover.lucklamp.LuckyLampActivity;
import com.fm1031.app.v3.discover.shake.ShakeActivity;
import com.fm1031.app.v3.discover.usedcar.UsedCarMainActivity;
import com.fm1031.app.v3.my.MyIllegalInfo;
import com.fm1031.app.web.AdWebDetail;
import com.fm1031.app.web.AutoEstimationWeb;
import com.fm1031.app.web.BreakRulesWeb;
import com.fm1031.app.web.DiscoverWeb;
import com.fm1031.app.web.YearInspectionWeb;
import com.google.gson.reflect.TypeToken;
import com.ts.czfw.app.R;
import com.zm.ahedy.AHttp;
import com.zm.ahedy.http.Response;
import com.zm.ahedy.http.VolleyError;

import java.util.HashMap;

/**
 * Stateless holder of the dispatch method. TYPE_WEB and TYPE_PROGRAM are the only
 * DiscoverModel.type values it handles; any other type leaves the intent null, so nothing opens.
 */
public class DiscoverActionHelper {
	public static final int TYPE_WEB = 1;
	public static final int TYPE_PROGRAM = 2;

	/**
	 * The record request is queued before any check, so a tap is logged even when the method later
	 * returns early for a missing login or an unknown key. Its response is only logged and never
	 * affects which screen opens.
	 */
	public static void doDiscoverAction(Activity activity, DiscoverModel discoverModel) {
		MobileUser mobileUser = MobileUser.getInstance();
		// 记录到表
		HashMap<String, String> params = AHttpParams.getInstance();
		params.put("userId", "" + mobileUser.id);
		params.put("appId", "" + discoverModel.id);
		// The first argument, 1, is passed as the request method, and params carries userId and
		// appId; caching is turned off below so every tap reaches the server.
		NewGsonRequest<JsonHolder> newRequest = new NewGsonRequest<JsonHolder>(1, "http://api.carlife.example:81/v32/Discovery/Record",
				new TypeToken<JsonHolder>() {
				}, new Response.Listener<JsonHolder>() {
					@Override
					public void onResponse(JsonHolder response) {
						Log.e("onResponse", "--response:" + response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}, params);
		newRequest.setShouldCache(false);
		AHttp.getRequestQueue().add(newRequest);

		Intent intent = null;
		// For program entries url is a key, not an address, and must be non-null because each
		// branch calls equals on it.
		if (discoverModel.type == TYPE_PROGRAM) {
			if (discoverModel.url.equals("peccancy")) {
				// Only these four cities open the native violation screen, and only after
				// UserUtil.userLimitVertify passes. Any other city gets the web page with from set
				// to 4.
				if (BaseApp.city == AppConfig.CityName.LIN_YI || BaseApp.city == AppConfig.CityName.JI_NAN
						|| BaseApp.city == AppConfig.CityName.WEI_FAN || BaseApp.city == AppConfig.CityName.YAN_TAI) {
					if (!UserUtil.userLimitVertify(activity))
						return;
					intent = new Intent(activity, MyIllegalInfo.class);
				} else {
					// 其他城市走网页
					intent = new Intent(activity, BreakRulesWeb.class);
					intent.putExtra("from", 4);
				}
			} else if (discoverModel.url.equals("more")) {
				// 更多
				intent = new Intent(activity, DiscoverMoreInternet.class);
			} else if (discoverModel.url.equals("announce")) {
				// 交警通知
				intent = new Intent(activity, NoticeList.class);
			} else if (discoverModel.url.equals("activity")) {
				// Activity and shake both need a login; when isUserLogin(activity) is false the
				// method returns and opens nothing.
				if (!UserUtil.isUserLogin(activity))
					return;
				// 活动
				intent = new Intent(activity, RadioActivityList.class);
			} else if (discoverModel.url.equals("shake")) {
				if (!UserUtil.isUserLogin(activity))
					return;
				// 摇一摇
				intent = new Intent(activity, ShakeActivity.class);
			} else if (discoverModel.url.equals("broadcast")) {
				// 收听广播
				if (!NetUtil.checkIsWifiActive(activity)) {
					DialogHelper.showWifiDialog(activity);
				} else {
					DialogHelper.getFm(activity);
				}
				return;
			} else if (discoverModel.url.equals("freeway")) {
				// 高速路况
				intent = new Intent(activity, AdWebDetail.class);
				// Share data for the freeway page. shareStr is the content text followed directly
				// by the share URL, and that URL carries id 0 plus the user's id, or uid 0 for a
				// guest.
				ShareModel shareModel = new ShareModel();
				shareModel.dialogTitle = activity.getString(R.string.dialogTitle);
				shareModel.content = activity.getString(R.string.high_speed_rout_state_content);
				HashMap<String, String> params1 = AHttpParams.getInstance();
				params1.put("id", "0");
				// The no-argument isUserLogin only picks the uid value here and does not block
				// guests, who still open the page.
				if (UserUtil.isUserLogin()) {
					params1.put("uid", "" + mobileUser.id);
				} else {
					params1.put("uid", "0");
				}
				shareModel.url = UrlProduce.getUrl("http://api.carlife.example:81/v32/Freeway/conditionShare", params1);
				shareModel.shareStr = shareModel.content + shareModel.url;
				shareModel.title = activity.getString(R.string.high_speed_rout_state_title);
				shareModel.type = ShareHelper.ShareType.SHARE_URL;
				intent.putExtra("shareModel", shareModel);
				// Nothing is added to params2, so cur_url is built only from what
				// AHttpParams.getInstance already holds.
				HashMap<String, String> params2 = AHttpParams.getInstance();
				intent.putExtra("cur_url", UrlProduce.getUrl("http://api.carlife.example:81/v32/Freeway/condition", params2));
				intent.putExtra("title", "高速路况");
			} else if (discoverModel.url.equals("car_wash")) {
				// 洗车美容
				intent = new Intent();
				intent.setClass(activity, MerchantWash.class);
			} else if (discoverModel.url.equals("lost_property")) {
				// 失物招领
				intent = new Intent(activity, LostMain.class);
			} else if (discoverModel.url.equals("hitch_hike")) {
				// 城市拼车
				boolean isClaim = BaseApp.mApp.kv.getBoolean("is_free_car_claimed", true);
				Class<?> cls = ClaimActivity.class;
				if (!isClaim) {
					cls = CityFreeCarMain.class;
				}
				if (!UserUtil.isUserLogin(activity)) {
					return;
				}
				intent = new Intent(activity, cls);
			} else if (discoverModel.url.equals("business")) {
				// 商家
				intent = new Intent(activity, MerchantMoreList.class);
			} else if (discoverModel.url.equals("maintenance")) {
				// 年检代办
				intent = new Intent(activity, YearInspectionWeb.class);
				// Uses the same uid rule as the freeway share URL: a logged-in user sends their id
				// and a guest sends 0.
				intent.putExtra("cur_title", activity.getString(R.string.year_inspection_title));
				HashMap<String, String> params1 = AHttpParams.getInstance();
				params1.put("id", "0");
				if (UserUtil.isUserLogin()) {
					params1.put("uid", "" + MobileUser.getInstance().id);
				} else {
					params1.put("uid", "0");
				}
				intent.putExtra("cur_url", UrlProduce.getUrl("http://api.carlife.example:81/v32/Driver/AnnualCheckDetail", params1));
			} else if (discoverModel.url.equals("multiple_violation")) {
				// 违章易发区域
				intent = new Intent(activity, IllegalOffenPlace.class);
			} else if (discoverModel.url.equals("second_hand_car")) {
				// 二手车估价
				intent = new Intent(activity, UsedCarMainActivity.class);
			} else if (discoverModel.url.equals("auto_insurance")) {
				// 汽车保险/续保
				intent = new Intent(activity, AutoEstimationWeb.class);
				intent.putExtra("cur_url", "http://api.carlife.example:81/v32/Driver/AnnualCheckDetail");
			} else if (discoverModel.url.equals("help")) {
				// 帮助
				intent = new Intent(activity, InfoMain.class);
			} else if (discoverModel.url.equals("flash_head_light")) {
				// 灯光互闪
				intent = new Intent(activity, LuckyLampActivity.class);
			} else if (discoverModel.url.equals("woodpecker")) {
				// 啄木鸟曝光
				intent = new Intent(activity, DiscoverDiscloseActivity.class);
			} else if (discoverModel.url.equals("ascendent")) {
				// 升位
				intent = new Intent(activity, LuckyLampActivity.class);
			} else if (discoverModel.url.equals("designated_drive")) {
				// 代驾
				intent = new Intent(activity, CharserActivity.class);
			} else if (discoverModel.url.equals("wemart")) {
				// 天天大商城
				intent = new Intent(activity, WemartHome.class);
			} else {
				// 如果没有则直接返回
				return;
			}
		} else if (discoverModel.type == TYPE_WEB) {
			intent = new Intent(activity, DiscoverWeb.class);
			// Web entries pass url through unchanged; because of the string concatenation, a null
			// url becomes the text "null" instead of throwing.
			intent.putExtra("cur_url", discoverModel.url + "");
		}
		// intent stays null only when type matches neither constant, because every program branch
		// either sets it or returns.
		if (intent == null)
			return;
		// The title is added last, so every opened screen, web or program, gets the entry name.
		intent.putExtra("nav_title_str", discoverModel.name);
		activity.startActivity(intent);
	}
}
