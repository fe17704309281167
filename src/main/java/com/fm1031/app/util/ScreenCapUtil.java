/*
 * Draws the current window's decor view into an ARGB bitmap and writes it as a PNG to a fixed file
 * name in the snapshot folder, overwriting the previous capture.
 */
package com.fm1031.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenCapUtil {
	/** 当前窗口截图保存到 FILE_MY_SNAPSHOT/ahedy__screen.png */
	public static void GetandSaveCurrentImage(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// The view must already be laid out: a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File(FileUtil.FILE_MY_SNAPSHOT);
		// Creates any missing parent folders; if the folder already exists, nothing changes.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, "ahedy__screen.png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
