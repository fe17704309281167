/*
 * Test support shared by all tests and by the launcher. It starts one local ApiServer on a free
 * port and sends the JVM's HTTP traffic to it through the proxy system properties. It also pumps
 * the main looper until a condition holds.
 */
package com.fm1031.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import server.ApiServer;

/**
 * The host's part for tests and the launcher: the API stand-in on this machine, reached through
 * the JVM's proxy settings, and the main looper run until replies have arrived.
 */
public class Host {
	public static ApiServer api;

	public static ApiServer start() throws Exception {
		if (api == null) {
			// Port 0 lets the system choose a free port. The proxy properties are set only here,
			// so a test that changes them must restore them itself.
			api = new ApiServer(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + api.http.getAddress().getPort());
		}
		return api;
	}

	/** runs the main looper until done, at most 10 s */
	public static boolean await(Callable<Boolean> done) throws Exception {
		// Each pass idles the looper, checks the condition, and then sleeps 20 ms. The condition
		// is checked before the deadline, so a condition met on the final pass still returns true.
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(getMainLooper()).idle();
			if (done.call()) {
				return true;
			}
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			Thread.sleep(20);
		}
	}
}
