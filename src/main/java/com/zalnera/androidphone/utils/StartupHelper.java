package com.zalnera.androidphone.utils;

import android.content.Context;
import android.pplive.media.MeetSDK;

/**
 * Start-up work of the splash screen for the player.
 */
public class StartupHelper {
    /** MeetSDK's player status: the player can play on this device. */
    static final int PLAYER_OK = 0;
    /** The device's processor is none the player's native library is built for. */
    static final int PLAYER_UNSUPPORTED_CPU = 1;

    /**
     * Records whether the player can run here (the feedback checks report it): it can on the
     * processor families its library is built for.
     */
    public static void initPlayer(Context context) {
        if (MeetSDK.getAppRootDir() == null) {
            MeetSDK.initSDK(context, "");
        }
        MeetSDK.setPlayerStatus(MeetSDK.getCpuArchNumber() == 0 ? PLAYER_UNSUPPORTED_CPU : PLAYER_OK);
    }
}
