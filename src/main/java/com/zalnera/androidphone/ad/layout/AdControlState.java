package com.zalnera.androidphone.ad.layout;

import com.zalnera.android.ad.AdRequest;

/**
 * What the player lets an ad in it do, taken from each request the ad view gets: the video the ad
 * plays before (its id goes with the VIP offer), the screen mode (0 full screen, 1 half, as the
 * player's requests and controller mode set it), whether the player can switch between the two
 * (not for a local file, which plays full screen only) and whether a tap on the ad may open its
 * page (not while a downloaded video plays off the mobile network, the offline ad's case).
 */
class AdControlState {

    int screenMode;

    boolean canSwitchScreen = true;

    private String vid;

    private boolean clickDisabled;

    void update(AdRequest request) {
        vid = request.getSid();
        screenMode = request.screenMode;
        canSwitchScreen = !request.isLocal;
        clickDisabled = request.offlineType != null;
    }

    String getVid() {
        return vid;
    }

    boolean isClickDisabled() {
        return clickDisabled;
    }
}
