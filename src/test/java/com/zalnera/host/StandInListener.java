package com.zalnera.host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * After each test, the JVM's http proxy no longer points at the content-server stand-in: a test
 * that does not start it ({@link StandIn#start()}) runs offline, as the app does with its servers
 * out of reach. Surefire hands it every test (the pom's listener property).
 */
public class StandInListener extends RunListener {

	@Override
	public void testFinished(Description description) {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
}
