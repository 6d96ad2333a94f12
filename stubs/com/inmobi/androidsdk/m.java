package com.inmobi.androidsdk;

/**
 * Stand-in for the InMobi ad SDK's ad request (not served; the callers name its obfuscated class
 * and methods): two switches of the request.
 */
public class m {
	boolean testMode;
	boolean locationInquiry;

	public void a(boolean testMode) {
		this.testMode = testMode;
	}

	public void b(boolean locationInquiry) {
		this.locationInquiry = locationInquiry;
	}
}
