package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;

/**
 * The page's player object ("player_obj"): a page asks the app to play one of its programs, which
 * opens in the app's full-screen player.
 */
public class PlayVideoObj {

    final Activity activity;

    public PlayVideoObj(Activity activity) {
        this.activity = activity;
    }

    /** Plays the program vid (pm and detail are the page's display hints). */
    @JavascriptInterface
    public void play(final int vid, final String pm, final String detail) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new PlayVideoRunnable(this, vid));
    }

    void startPlayer(int vid) {
        LogUtils.info("webview player -> vid:" + vid);
        Intent intent = new Intent(activity, VideoPlayerFragmentActivity.class);
        intent.putExtra("view_from", 11);
        intent.putExtra("videoPlayer_ChannelInfo", new ChannelInfo(vid));
        activity.startActivity(intent);
    }
}
