/*
 * Robolectric tests of the merchant appraisal screen. They cover the merchant details shown, a
 * posted comment reaching the server, the order of the input checks, a comment the server refuses,
 * and an unreachable server. setUp logs in user 3 and commits a stored password before each test.
 */
package com.fm1031.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fm1031.app.merchant.MerchantAppraisalActivity;
import com.fm1031.app.merchant.MerchantOrderActivity;
import com.fm1031.app.merchant.MerchantOrderAppraisalActivity;
import com.fm1031.app.model.MobileUser;
import com.ts.czfw.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MerchantAppraisalTest {
	private MerchantAppraisalActivity screen;

	@Before
	public void setUp() throws Exception {
		Host.start();
		MobileUser.getInstance().id = 3;
		BaseApp.mApp.kv.put("password", "secret");
		BaseApp.mApp.kv.commit();
	}

	private void open(String businessId) {
		// Builds the screen from these extras. businessId is the key under which the server stores
		// the comment, and a drill of 7 is expected to show as 3.5 stars.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantAppraisalActivity.class)
				.putExtra("businessId", businessId).putExtra("head", "shop/" + businessId + ".png").putExtra("drill", "7")
				.putExtra("businessName", "洗车店").putExtra("businessAddress", "Main St 1").putExtra("orderno", "A100");
		screen = Robolectric.buildActivity(MerchantAppraisalActivity.class, intent).setup().get();
	}

	/**
	 * Sets both ratings and the text, then presses submit, which is where the checks run.
	 */
	private void fill(float service, float specialty, String text) {
		((RatingBar) screen.findViewById(R.id.server_rb)).setRating(service);
		((RatingBar) screen.findViewById(R.id.specialty_rb)).setRating(specialty);
		((EditText) screen.findViewById(R.id.info_et)).setText(text);
		screen.findViewById(R.id.postinfo_bt).performClick();
	}

	private boolean toastCame(final String text) throws Exception {
		// Pumps the looper for up to 10 s until the latest toast matches the given text.
		return Host.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void commentIsStoredAndTheOrderScreenFollows() throws Exception {
		// The order screens are opened first so that a successful post can close them through
		// their BaseApp registration.
		MerchantOrderActivity order = Robolectric.buildActivity(MerchantOrderActivity.class).setup().get();
		MerchantOrderAppraisalActivity toAppraise = Robolectric.buildActivity(MerchantOrderAppraisalActivity.class).setup().get();
		open("71");
		assertEquals("洗车店", ((TextView) screen.findViewById(R.id.merchant_name)).getText().toString());
		assertEquals("Main St 1", ((TextView) screen.findViewById(R.id.merchant_address)).getText().toString());
		assertEquals(3.5f, ((RatingBar) screen.findViewById(R.id.drill_rb)).getRating(), 0);

		// The text is expected to be trimmed and stored with both ratings, as 4.0/5.0/text.
		// Success should close all three screens and start the order screen again.
		fill(4, 5, " 洗得很干净 ");
		assertTrue(toastCame("评价成功"));
		assertEquals("[4.0/5.0/洗得很干净]", Host.api.comments.get("71").toString());
		assertTrue(order.isFinishing());
		assertTrue(toAppraise.isFinishing());
		assertTrue(screen.isFinishing());
		assertEquals(MerchantOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachMissingInputHasItsToastInOrder() {
		open("72");
		// Each press fills in one more field, so each toast names the next missing input: the
		// service rating, then the specialty rating, then text that is only blanks. Nothing should
		// reach the server.
		fill(0, 0, "");
		assertEquals("请对服务态度打分", ShadowToast.getTextOfLatestToast());
		fill(3, 0, "");
		assertEquals("请对专业水平打分", ShadowToast.getTextOfLatestToast());
		fill(3, 3, "  ");
		assertEquals("请说说你的消费体验", ShadowToast.getTextOfLatestToast());
		assertNull(Host.api.comments.get("72"));
	}

	@Test
	public void refusedCommentShowsTheFailureAndStays() throws Exception {
		// A null businessId is expected to be refused by the server. Its message is toasted, and
		// the screen stays open with nothing started.
		open(null);
		fill(4, 4, "不错");
		assertTrue(toastCame("缺少商家、评价内容或评分"));
		assertFalse(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void failedNetworkClosesTheLoadingDialog() throws Exception {
		open("73");
		// Binding and then closing a socket yields a port with nothing listening. The proxy is
		// pointed there so the request fails, and the finally block restores the real port so
		// later tests reach the server.
		String port = System.getProperty("http.proxyPort");
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		try {
			fill(4, 4, "不错");
			// The loading dialog should be showing while the request is pending and should be gone
			// once the error toast has arrived.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			assertTrue(toastCame("网络错误，请稍后再试"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
	}
}
