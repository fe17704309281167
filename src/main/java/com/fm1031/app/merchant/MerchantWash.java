/*
 * Screen that adds nothing to MyActivity's inherited setup sequence.
 */
package com.fm1031.app.merchant;

import com.fm1031.app.MyActivity;

public class MerchantWash extends MyActivity {
}
