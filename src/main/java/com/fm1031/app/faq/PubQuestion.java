/*
 * Screen that has no behaviour beyond MyActivity's shared setup.
 */
package com.fm1031.app.faq;

import com.fm1031.app.MyActivity;

public class PubQuestion extends MyActivity {
}
