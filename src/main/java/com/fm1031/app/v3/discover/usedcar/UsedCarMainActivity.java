/*
 * Screen that relies wholly on MyActivity's inherited setup and title handling.
 */
package com.fm1031.app.v3.discover.usedcar;

import com.fm1031.app.MyActivity;

public class UsedCarMainActivity extends MyActivity {
}
