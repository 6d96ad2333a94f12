package com.zalnera.androidpad.ui.ms;

import java.util.HashMap;

/**
 * The renderers this app is playing on, by device id: the controller puts a device's state here
 * when the user leaves it playing and removes it when playback ends; stopping DMC clears it.
 */
public class CapsParser {

	public static final HashMap<String, PlayingDeviceState> playingDevices = new HashMap<String, PlayingDeviceState>();

	/** The same map, under the names the main screen's badge and banner read it by. */
	public static final HashMap<String, PlayingDeviceState> devices = playingDevices;
	public static final HashMap<String, PlayingDeviceState> entries = playingDevices;
}
