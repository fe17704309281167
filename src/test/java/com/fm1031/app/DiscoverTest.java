/*
 * Robolectric tests of the discover "more" list and what each entry opens. They cover rows past
 * the first seven and their icons, click recording on the server, login and city gating, the claim
 * flag, the share extras, and the broadcast Wi-Fi dialog. Every test starts with a logged-out user
 * in the first city and the shared local server running. click rebuilds the more screen each time,
 * so each click sees the current user, city and stored flags.
 */
package com.fm1031.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fm1031.app.merchant.DiscoverActionHelper;
import com.fm1031.app.merchant.DiscoverMoreInternet;
import com.fm1031.app.model.DiscoverModel;
import com.fm1031.app.model.MobileUser;
import com.fm1031.app.model.ShareModel;
import com.fm1031.app.util.DiscoverHelper;
import com.fm1031.app.util.ShareHelper;
import com.fm1031.app.v3.discover.activity.RadioActivityList;
import com.fm1031.app.v3.discover.cityfreecar.CityFreeCarMain;
import com.fm1031.app.v3.discover.cityfreecar.ClaimActivity;
import com.fm1031.app.v3.my.MyIllegalInfo;
import com.fm1031.app.web.AdWebDetail;
import com.fm1031.app.web.BreakRulesWeb;
import com.fm1031.app.web.DiscoverWeb;
import com.ts.czfw.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
	/**
	 * The screen that click built last. Tests keep it to fire actions directly and to read the
	 * intents it started.
	 */
	private DiscoverMoreInternet more;

	@Before
	public void setUp() throws Exception {
		// Host.start starts the server only once, so the server and the proxy settings are shared
		// by every test in the JVM.
		Host.start();
		// These statics outlive a test, so the user and the city are reset before each one.
		MobileUser.getInstance().id = 0;
		BaseApp.city = AppConfig.CityName.LIN_YI;
	}

	/** opens the "more" list and clicks the row of the item with this url; returns what it opened */
	private Intent click(String url) {
		more = Robolectric.buildActivity(DiscoverMoreInternet.class).setup().get();
		// Drains posted work so the adapter has its rows before they are read.
		shadowOf(getMainLooper()).idle();
		ListView list = (ListView) more.findViewById(R.id.list_v);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Only DiscoverModel rows are matched, and every row whose url equals the given one is
			// clicked.
			if (item instanceof DiscoverModel && url.equals(((DiscoverModel) item).url)) {
				list.performItemClick(null, i, i);
			}
		}
		// Returns null when the click started no screen.
		return shadowOf(more).getNextStartedActivity();
	}

	@Test
	public void moreListShowsItemsPastSevenWithTheirIcons() throws Exception {
		more = Robolectric.buildActivity(DiscoverMoreInternet.class).setup().get();
		shadowOf(getMainLooper()).idle();
		// With no title extra, the screen is expected to show 更多.
		assertEquals("更多", ((TextView) more.findViewById(R.id.nav_title_tv)).getText().toString());
		ListView list = (ListView) more.findViewById(R.id.list_v);
		List<DiscoverModel> all = DiscoverHelper.getInstace().getData();
		// Footer rows are left out of the count. With 30 entries, for example, the list should
		// show 23 items, starting with index 7.
		assertEquals(all.size() - 7, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(all.get(7), list.getAdapter().getItem(0));
		final android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals(all.get(7).name, ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
		assertEquals(all.get(7).describe, ((TextView) row.findViewById(R.id.left_tag_tv)).getText().toString());
		// Icons load asynchronously, so the looper is pumped until the drawable appears or 10 s
		// pass.
		assertTrue("icon loaded", Host.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageView) row.findViewById(R.id.cover_iv)).getDrawable() != null;
			}
		}));

		// A given title extra is expected to replace the default title.
		Intent titled = new Intent(RuntimeEnvironment.getApplication(), DiscoverMoreInternet.class).putExtra("nav_title_str", "发现");
		more = Robolectric.buildActivity(DiscoverMoreInternet.class, titled).setup().get();
		assertEquals("发现", ((TextView) more.findViewById(R.id.nav_title_tv)).getText().toString());
	}

	@Test
	public void webItemOpensDiscoverWebAndIsRecorded() throws Exception {
		// Relies on the raw resource's order: the entry at index 21 must be a web entry.
		final DiscoverModel web = DiscoverHelper.getInstace().getData().get(21);
		assertEquals(DiscoverActionHelper.TYPE_WEB, web.type);
		// The server count is read first because an earlier test in the same JVM may already have
		// clicked this entry; null means no clicks yet.
		final Integer before = Host.api.clicks.get("" + web.id);
		Intent next = click(web.url);
		assertEquals(DiscoverWeb.class.getName(), next.getComponent().getClassName());
		// The web screen is expected to receive the entry's url and to use its name as the title.
		assertEquals(web.url, next.getStringExtra("cur_url"));
		assertEquals(web.name, next.getStringExtra("nav_title_str"));
		// The click record is expected to reach the server asynchronously and to raise the count
		// by exactly one.
		assertTrue("record reached the server", Host.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Integer.valueOf(before == null ? 1 : before + 1).equals(Host.api.clicks.get("" + web.id));
			}
		}));
	}

	@Test
	public void loginGatedItemsAndUnknownUrlOpenNothing() {
		// While logged out, the activity entry is expected to open nothing and to show the login
		// toast; with id 9 it opens the radio list.
		assertNull(click("activity"));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		MobileUser.getInstance().id = 9;
		assertEquals(RadioActivityList.class.getName(), click("activity").getComponent().getClassName());

		// A program entry with an unrecognised url is expected to start nothing.
		DiscoverModel unknown = new DiscoverModel();
		unknown.type = DiscoverActionHelper.TYPE_PROGRAM;
		unknown.url = "no_such_page";
		DiscoverActionHelper.doDiscoverAction(more, unknown);
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void peccancyDependsOnCityAndLogin() {
		// For peccancy, a logged-out user in LIN_YI is expected to get nothing, and a logged-in
		// user the personal record screen. With no city set, even a logged-out user gets the web
		// page with from 4.
		assertNull(click("peccancy"));
		MobileUser.getInstance().id = 9;
		assertEquals(MyIllegalInfo.class.getName(), click("peccancy").getComponent().getClassName());
		BaseApp.city = null;
		MobileUser.getInstance().id = 0;
		Intent web = click("peccancy");
		assertEquals(BreakRulesWeb.class.getName(), web.getComponent().getClassName());
		assertEquals(4, web.getIntExtra("from", 0));
	}

	@Test
	public void hitchHikeFollowsTheClaimFlag() {
		MobileUser.getInstance().id = 9;
		// With no stored flag, the claim screen is expected; once is_free_car_claimed is committed
		// as false, the main screen opens instead.
		assertEquals(ClaimActivity.class.getName(), click("hitch_hike").getComponent().getClassName());
		BaseApp.mApp.kv.put("is_free_car_claimed", false);
		BaseApp.mApp.kv.commit();
		assertEquals(CityFreeCarMain.class.getName(), click("hitch_hike").getComponent().getClassName());
	}

	@Test
	public void freewayCarriesShareModelAndUrl() {
		MobileUser.getInstance().id = 9;
		Intent next = click("freeway");
		assertEquals(AdWebDetail.class.getName(), next.getComponent().getClassName());
		ShareModel share = (ShareModel) next.getSerializableExtra("shareModel");
		// The uid query parameter should carry the logged-in id 9, and shareStr should be the
		// content followed by the url.
		assertEquals("9", Uri.parse(share.url).getQueryParameter("uid"));
		assertEquals(share.content + share.url, share.shareStr);
		assertEquals(ShareHelper.ShareType.SHARE_URL, share.type);
		// The url extra is expected to be the fixed road-condition page, titled 高速路况.
		assertEquals("http://api.carlife.example:81/v32/Freeway/condition", next.getStringExtra("cur_url"));
		assertEquals("高速路况", next.getStringExtra("title"));
	}

	@Test
	public void broadcastWaitsForTheDialogOffWifiAndStartsAtOnceOnWifi() {
		// Registers a 1000 ms clip for the stream so that the shadow player can prepare it. The
		// create listener records the player that the app code builds.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConfig.FM_URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
		final MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer mp, ShadowMediaPlayer shadow) {
				player[0] = mp;
			}
		});
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// On a mobile network, the click should start no screen and should show the dialog, and no
		// player should exist until the positive button is pressed.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertNull(click("broadcast"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		shadowOf(getMainLooper()).idle();
		assertNull("nothing plays before the confirm", player[0]);
		// Confirming leads into getFm. Idling then delivers onPrepared, which starts playback.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(player[0].isPlaying());

		// Pausing first means the later isPlaying check can only pass if playback restarts. On
		// Wi-Fi no new dialog should appear, and the same static player is reset and reused.
		player[0].pause();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		click("broadcast");
		shadowOf(getMainLooper()).idle();
		assertSame("no second dialog", dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(player[0].isPlaying());
	}
}
