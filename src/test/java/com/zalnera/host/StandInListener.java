package com.zalnera.host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Before the tests and after each one, the JVM's http proxy points at a closed port of this
 * machine: a test that does not start the content-server stand-in ({@link StandIn#start()}) runs
 * offline, as the app does with its servers out of reach, and no request leaves this machine (not
 * even to an address the code names). Surefire hands it every test (the pom's listener property).
 */
public class StandInListener extends RunListener {

	@Override
	public void testRunStarted(Description description) {
		offline();
	}

	@Override
	public void testFinished(Description description) {
		offline();
	}

	private static void offline() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
	}
}
