/*
 * Screen that relies entirely on MyActivity's shared setup and title handling.
 */
package com.fm1031.app.merchant;

import com.fm1031.app.MyActivity;

public class MerchantMoreList extends MyActivity {
}
