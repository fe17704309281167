/*
 * Screen whose TAG equals the key it registers under in BaseApp.
 */
package com.fm1031.app.merchant;

import com.fm1031.app.MyActivity;

public class MerchantOrderActivity extends MyActivity {
	public static final String TAG = MerchantOrderActivity.class.getSimpleName();
}
