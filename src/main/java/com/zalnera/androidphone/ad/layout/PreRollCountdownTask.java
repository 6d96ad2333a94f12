/*
 * Refreshes a pre-roll ad's skip label with a two-digit seconds count. The label text changes once
 * the view's player reports that playback has ended.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.androidpad.R;

class PreRollCountdownTask implements Runnable {

    final PreRollVastAdView view;

    final int seconds;

    PreRollCountdownTask(PreRollVastAdView view, int seconds) {
        this.view = view;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        // Single digits get a leading zero, so 7 shows as "07" while 12 stays "12".
        String leftStr = seconds < 10 ? ("0" + seconds) : ("" + seconds);
        boolean isPlayEnd = view.videoPlayer != null && view.videoPlayer.isPlayEnd();
        String skip = view.context.getString(R.string.jump_ad_for_vip);
        if (isPlayEnd) {
            skip = view.context.getString(R.string.jump_ad_for_one);
        }

        view.skipText.setText(skip + " " + leftStr);
    }
}
