package com.inmobi.androidsdk;

/**
 * Stand-in for the InMobi SDK's banner listener (the callers name its obfuscated class and
 * method): told when the banner has no ad to show, so the screen can hide its place.
 */
public interface k {
	void a();
}
