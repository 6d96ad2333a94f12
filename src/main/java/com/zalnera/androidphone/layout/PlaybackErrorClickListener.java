/*
 * Click handler for the stall feedback button. It hides the button, fills a PlayInfo with report
 * values and starts CheckStarter with it. Several fields carry data unrelated to their names:
 * bitrate holds title and vid, codec a fixed label, width the app version, fps the username, the
 * hd flag the VIP value and duration the device UUID.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.androidphone.ui.check.CheckStarter;

class PlaybackErrorClickListener implements View.OnClickListener {

    final VideoPlayerFragment fragment;

    PlaybackErrorClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is hidden at once, and nothing in this method shows it again.
        v.setVisibility(View.GONE);
        PlayInfo playInfo = new PlayInfo();
        playInfo.id = "apad_error";
        // Live is checked first; when playback is neither live nor a video, url and bitrate stay
        // unset.
        if (fragment.videoView.isLive()) {
            playInfo.url = "490";
            playInfo.setBitrate(
                    fragment.videoView.getLiveVideo().getTitle() + "+" + fragment.videoView.getLiveVideo().getVid());
        } else if (fragment.videoView.getVideo() != null) {
            playInfo.url = "491";
            playInfo.setBitrate(fragment.videoView.getVideoTitle() + "+" + fragment.videoView.getVideo().getVid());
        }
        playInfo.setCodec("播放卡顿");
        playInfo.setWidth(DataService.getLocalVersionName(fragment.appContext));
        playInfo.setFps(AccountPreferences.getUsername(fragment.appContext));
        playInfo.setHdFlag(Boolean.valueOf(AccountPreferences.getTVip(fragment.appContext)));
        playInfo.setDuration(UUIDDatabaseHelper.getInstance(fragment.appContext).getUUID());
        // The callback hides the stall tip and posts message 19 carrying the result.
        CheckStarter.launch(fragment.appContext, playInfo,
                new UpdateCheckCallback(this));
    }
}
