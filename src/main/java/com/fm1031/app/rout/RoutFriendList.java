/*
 * Screen that relies wholly on MyActivity's inherited setup and title handling.
 */
package com.fm1031.app.rout;

import com.fm1031.app.MyActivity;

public class RoutFriendList extends MyActivity {
}
