/*
 * Screen that uses only MyActivity's inherited setup and title handling.
 */
package com.fm1031.app.msg;

import com.fm1031.app.MyActivity;

public class NoticeList extends MyActivity {
}
