/*
 * Receives the end of a SpeedTester run: true with the log file, or false with null.
 */
package com.zalnera.androidphone.ui.speedtest;

import java.io.File;

public interface SpeedTestCallback {
    public void onSpeedTestFinished(boolean success, File logFile);
}
