package com.zalnera.androidpad.update;

/**
 * Whether the update offered must be taken (the app does not go on without it).
 */
public class UpdateConfig {

	public static volatile boolean forceUpdate;
}
