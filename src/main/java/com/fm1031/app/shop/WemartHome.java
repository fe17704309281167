/*
 * Screen that relies wholly on MyActivity's inherited setup and title handling.
 */
package com.fm1031.app.shop;

import com.fm1031.app.MyActivity;

public class WemartHome extends MyActivity {
}
