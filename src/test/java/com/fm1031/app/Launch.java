/*
 * Runs a single screen outside the suite. The JUnit method exists only so Robolectric can provide
 * the Android runtime, and output goes to standard out.
 */
package com.fm1031.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The start: builds the Activity that -Dintent names (an intent URI) under the manifest's BaseApp,
 * lets the main looper run for a while (bounded), then prints the visible texts, the last toast
 * and the screen that it opened. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		Host.start();
		// A missing or malformed property makes parseUri fail. The intent must name a component
		// whose class is an Activity, or asSubclass throws.
		Intent intent = Intent.parseUri(System.getProperty("intent"), 0);
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		final long end = System.currentTimeMillis() + 3000;
		// The condition depends only on the clock, so the looper is pumped for the full 3 s
		// whatever the screen does, and Host.await's 10 s cap is never reached.
		Host.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return System.currentTimeMillis() > end;
			}
		});
		// Screens that finished themselves during startup are marked as closed.
		System.out.println("== " + cls.getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
		print(activity.getWindow().getDecorView());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Prints none when no start was recorded; otherwise it prints the intent in URI form.
		System.out.println("opened: " + (next == null ? "none" : next.toUri(0)));
	}

	private static void print(View view) {
		// Walks the tree depth-first. Hidden views are skipped along with all their children,
		// empty texts print nothing, and buttons print their labels because they are TextViews.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
