package com.zalnera.androidpad.update;

/**
 * Whether the version check found an update the app must take before it starts.
 */
public class UpdateManager {

	public static volatile boolean needUpdate;
}
