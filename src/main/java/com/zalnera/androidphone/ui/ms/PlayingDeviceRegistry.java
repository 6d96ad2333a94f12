/*
 * Static holders shared by all screens in the process: the map of active playbacks that the device
 * screen lists and opens, and a list of pending objects.
 */
package com.zalnera.androidphone.ui.ms;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayingDeviceRegistry {
    /**
     * PlayingDevice的标识是UUID
     */
    public static HashMap<String, PlayingDevice> playingDevices = new HashMap<String, PlayingDevice>();
    public static ArrayList<Object> pendingObjects = new ArrayList<Object>();
}
