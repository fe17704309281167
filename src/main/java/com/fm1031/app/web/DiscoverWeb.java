/*
 * Screen that relies wholly on MyActivity's inherited setup and title handling.
 */
package com.fm1031.app.web;

import com.fm1031.app.MyActivity;

public class DiscoverWeb extends MyActivity {
}
