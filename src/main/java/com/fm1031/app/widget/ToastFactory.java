/*
 * Shows a toast for the message, short by default or long on request; both overloads display it at
 * once.
 */
package com.fm1031.app.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastFactory {
	public static void toast(Context context, String msg, String type) {
		toast(context, msg, type, false);
	}

	/** type: success / failed / error */
	public static void toast(Context context, String msg, String type, boolean isLong) {
		// The toast is built and shown right away, so the context must be able to show toasts.
		Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
