/*
 * Converts sp to whole pixels with rounding: 13 sp at a scale of 1.5 gives 19.5 + 0.5, which
 * truncates to 20.
 */
package com.fm1031.app.util;

import android.content.Context;

public class ScreenUtil {
	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
