/*
 * Robolectric tests for the road-report screens: the guide pager, the report options and the trip
 * statistics. Each test builds an activity, clicks its views, and then checks four things: what
 * the activity stored in BaseApp's kv, what reached the server held in Host.api, which intents it
 * started and whether it finished. Steps that wait on a reply go through await, which hands a
 * condition to Host.await. setUp fixes the shared state that every test relies on.
 */
package com.fm1031.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fm1031.app.faq.PubQuestion;
import com.fm1031.app.model.MobileUser;
import com.fm1031.app.rout.RoutFriendList;
import com.fm1031.app.rout.RoutGuide;
import com.fm1031.app.rout.RoutNavigation;
import com.fm1031.app.rout.RoutReportOptions;
import com.fm1031.app.rout.RoutStatistics;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.v3.setting.OfflineMapSetting;
import com.fm1031.app.web.AdWebDetail;
import com.fm1031.app.web.RoutDarenWeb;
import com.ts.czfw.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RoutTest {
	/**
	 * Host.start runs before every test. User id 5 becomes the key under which the options tests
	 * read the saved setting. The static friend list is emptied because statisticsButtons adds to
	 * it, and static state outlives a single test.
	 */
	@Before
	public void setUp() throws Exception {
		Host.start();
		MobileUser.getInstance().id = 5;
		RoutNavigation.userList.clear();
	}

	/** waits until the screen closed, toasted or showed its body */
	private static boolean await(final Activity activity) throws Exception {
		// Any of the three outcomes ends the wait, so callers must still assert which one
		// happened. A shown body_v is taken to mean the screen has loaded its data.
		return Host.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View body = activity.findViewById(R.id.body_v);
				return activity.isFinishing() || ShadowToast.getLatestToast() != null || body != null && body.isShown();
			}
		});
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The button sits on the last page. The pager, which must have four pages, is therefore moved
	 * to index 3, and the main looper is idled so the page change runs before any click.
	 */
	private RoutGuide guideLastPage() {
		RoutGuide guide = Robolectric.buildActivity(RoutGuide.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		shadowOf(getMainLooper()).idle();
		return guide;
	}

	@Test
	public void guideButtonStoresNoDialogOnlyWhenCheckedAndOpensNavigation() {
		RoutGuide guide = guideLastPage();
		guide.findViewById(R.id.button).performClick();
		// With the box left unchecked, nodialog stays false.
		assertFalse(BaseApp.mApp.kv.getBoolean("nodialog", false));
		assertTrue(guide.isFinishing());
		// getNextStartedActivity removes the intent it returns, so each later check sees only the
		// activities started after it.
		assertEquals(RoutNavigation.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		// A fresh guide is built because the first one is finishing, and this time the box is
		// checked.
		guide = guideLastPage();
		((CheckBox) guide.findViewById(R.id.checkbox)).setChecked(true);
		guide.findViewById(R.id.button).performClick();
		assertTrue(BaseApp.mApp.kv.getBoolean("nodialog", false));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void optionsSavedWithTheSwitchUnchanged() throws Exception {
		RoutReportOptions options = Robolectric.buildActivity(RoutReportOptions.class).setup().get();
		assertTrue(((CheckBox) options.findViewById(R.id.rout_cb)).isChecked());
		// The row click unchecks the rout box, which starts checked, and leaves friend and
		// spitslot on. Hence 1011: the switch on, followed by the flags 0, 1, 1.
		options.findViewById(R.id.rout_cb_v).performClick();
		options.findViewById(R.id.save_tv).performClick();
		assertTrue(await(options));
		// The same string must reach both the server, under user 5, and the local kv.
		assertEquals("1011", Host.api.settings.get("5"));
		assertEquals("1011", BaseApp.mApp.kv.getString("reportOption", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
		// With the switch unchanged, the result carries no isAutoReport extra. In the next test
		// the switch turns off and the extra appears.
		assertFalse(shadowOf(options).getResultIntent().hasExtra("isAutoReport"));
		assertTrue(options.isFinishing());
	}

	@Test
	public void allBoxesOffTurnTheSwitchOffAndReportTheChange() throws Exception {
		RoutReportOptions options = Robolectric.buildActivity(RoutReportOptions.class).setup().get();
		options.findViewById(R.id.rout_cb_v).performClick();
		options.findViewById(R.id.friend_cb_v).performClick();
		options.findViewById(R.id.spitslot_cb_v).performClick();
		options.findViewById(R.id.save_tv).performClick();
		// This is asserted right after the click and ahead of await, so the disabling must not
		// depend on the reply.
		assertFalse("the switch off disables the boxes", options.findViewById(R.id.rout_cb).isEnabled());
		assertTrue(await(options));
		assertEquals("0000", Host.api.settings.get("5"));
		// The default of -1 tells a missing extra apart from the expected 0.
		assertEquals(0, shadowOf(options).getResultIntent().getIntExtra("isAutoReport", -1));
	}

	@Test
	public void refusedSaveKeepsTheStoredFlags() throws Exception {
		// The flags are committed before the activity is built, so it loads them at creation. The
		// x is not a 0 or 1, which makes the flags a setting the server refuses.
		BaseApp.mApp.kv.put("reportOption", "1x11");
		BaseApp.mApp.kv.commit();
		RoutReportOptions options = Robolectric.buildActivity(RoutReportOptions.class).setup().get();
		options.findViewById(R.id.save_tv).performClick();
		// Here the wait ends on the toast, not on finishing. The unchanged stored flags and the
		// still-open screen show that a refused save changes nothing.
		assertTrue(await(options));
		assertEquals("设置有误", ShadowToast.getTextOfLatestToast());
		assertEquals("1x11", BaseApp.mApp.kv.getString("reportOption", ""));
		assertFalse(options.isFinishing());
	}

	@Test
	public void optionRowsOpenOfflineMapAndTheIntro() throws Exception {
		RoutReportOptions options = Robolectric.buildActivity(RoutReportOptions.class).setup().get();
		options.findViewById(R.id.set_offline_map_tv).performClick();
		assertEquals(OfflineMapSetting.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
		options.findViewById(R.id.rout_friendfication_ll).performClick();
		Intent intro = shadowOf(options).getNextStartedActivity();
		assertEquals(AdWebDetail.class.getName(), intro.getComponent().getClassName());
		assertEquals("http://www.roadapp.example/f/down/guide/intro.html", intro.getStringExtra("cur_url"));
		// The reply to the intro request is detected through the log lines under
		// RoutReportOptions.TAG, so the test passes only once a state=200 line appears.
		assertTrue("the intro request came back", Host.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowLog.getLogsForTag(RoutReportOptions.TAG).toString().contains("state=200");
			}
		}));
	}

	/**
	 * Sets the current user, builds RoutStatistics with locationNumber as the trip's number and
	 * waits for the screen to settle. Callers that pass a negative number expect the screen to
	 * finish.
	 */
	private RoutStatistics trip(int user, int number) throws Exception {
		MobileUser.getInstance().id = user;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutStatistics.class).putExtra("locationNumber", number);
		RoutStatistics statistics = Robolectric.buildActivity(RoutStatistics.class, intent).setup().get();
		assertTrue(await(statistics));
		return statistics;
	}

	@Test
	public void tripShowsItsRanking() throws Exception {
		// Emptying the server's numbers leaves user 21's trip as the only one, so it ranks first.
		Host.api.numbers.clear();
		RoutStatistics statistics = trip(21, 500);
		assertEquals("第1位", text(statistics, R.id.ranking_tv));
		Spanned ranking = (Spanned) ((TextView) statistics.findViewById(R.id.ranking_tv)).getText();
		// In 第1位 the digit sits at index 1. The span covering 1 to 2 must therefore carry 48 sp
		// converted to pixels for this screen.
		assertEquals(ScreenUtil.sp2px(statistics, 48), ranking.getSpans(1, 2, AbsoluteSizeSpan.class)[0].getSize());
		assertEquals("行驶途中偶遇了0位车友", text(statistics, R.id.rout_count_tv));
		assertEquals("比上次排行上升0位", text(statistics, R.id.up_count_tv));
		// The ranking of 1 kept in kv is the base the next trip compares against.
		assertEquals(1, BaseApp.mApp.kv.getInt("ranking", 0));

		// Trace: user 22 at 10 ranks 2nd behind 21's 500, one place down from the kept 1. Then 22
		// at 900 outranks 500 and returns to 1st, one place up.
		assertEquals("比上次排行下降1位", text(trip(22, 10), R.id.up_count_tv));
		assertEquals("比上次排行上升1位", text(trip(22, 900), R.id.up_count_tv));
		assertTrue("a refused trip closes the screen", trip(23, -1).isFinishing());
	}

	@Test
	public void statisticsButtons() throws Exception {
		// 30 is just an accepted number. This test checks only what each button starts or deletes.
		RoutStatistics statistics = trip(24, 30);
		statistics.findViewById(R.id.rout_count_tv).performClick();
		assertNull("no friend met, no list", shadowOf(statistics).getNextStartedActivity());
		// One met friend id is enough for the count to open the list.
		RoutNavigation.userList.add(7);
		statistics.findViewById(R.id.rout_count_tv).performClick();
		assertEquals(RoutFriendList.class.getName(), shadowOf(statistics).getNextStartedActivity().getComponent().getClassName());
		statistics.findViewById(R.id.rank_link_v).performClick();
		assertEquals(RoutDarenWeb.class.getName(), shadowOf(statistics).getNextStartedActivity().getComponent().getClassName());

		statistics.findViewById(R.id.share_tv).performClick();
		// The share step is delayed, so the looper is advanced 400 ms before the intent is read.
		// The snapshot file named in the intent must exist and be non-empty.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
		Intent share = shadowOf(statistics).getNextStartedActivity();
		assertEquals(PubQuestion.class.getName(), share.getComponent().getClassName());
		assertTrue(new File(share.getStringExtra("snapshot_img_path")).length() > 0);
		assertTrue(statistics.isFinishing());

		// A second statistics screen is built because sharing finished the first.
		statistics = trip(24, 30);
		// A cached audio file is created first so that the close button can be seen deleting it.
		File audio = new File(statistics.getCacheDir(), "audio/1.mp3");
		audio.getParentFile().mkdirs();
		audio.createNewFile();
		statistics.findViewById(R.id.close_tv).performClick();
		assertFalse(audio.exists());
		assertTrue(statistics.isFinishing());
	}
}
