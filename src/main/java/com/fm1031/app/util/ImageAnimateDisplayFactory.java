/*
 * Builds an image-loading listener that fades an image in over 500 ms the first time each URI
 * finishes loading through that listener.
 */
package com.fm1031.app.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashSet;
import java.util.Set;

public class ImageAnimateDisplayFactory {
	/** 1: 首次显示时淡入 */
	public static ImageLoadingListener getInstance(int type) {
		return new SimpleImageLoadingListener() {
			// The set belongs to this listener instance only. add returns false for a URI seen
			// before, so repeat loads show without the animation.
			private Set<String> displayed = new HashSet<String>();

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null && displayed.add(imageUri)) {
					// The view must be an ImageView, or this cast throws.
					FadeInBitmapDisplayer.animate((ImageView) view, 500);
				}
			}
		};
	}
}
