package com.zalnera.androidpad.update;

/**
 * Whether an update is being downloaded, so a new start goes to its progress screen.
 */
public class UpdateState {

	public static volatile boolean updating;
}
