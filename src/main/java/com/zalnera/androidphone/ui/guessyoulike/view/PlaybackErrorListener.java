/*
 * Handles player errors on a ChannelTextureView. On the default player with a URI, a non-x86 ABI,
 * the activity not paused and audio mode off, it releases the player and retries the same URI with
 * FallbackPlayer. Otherwise it stops playback, sets the exit mode by network availability and
 * fails the play with code 2.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.os.Build;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.player.FallbackPlayer;
import com.zalnera.player.OnErrorListener;
import com.zalnera.player.VideoPlayer;

class PlaybackErrorListener implements OnErrorListener{
    final ChannelTextureView view;

    PlaybackErrorListener(ChannelTextureView view) {
        this.view = view;
    }

    @Override
    public boolean onError(VideoPlayer player, int why, int extra) {

        LogUtils.error("onError");
        // 只有默认播放器才处理
        if (view.isDefaultPlayer() && view.uri != null) {
            // Build.CPU_ABI may be null, and then the fallback retry is skipped; an ABI whose
            // lowercase name contains x86 also skips it.
            String ABI = Build.CPU_ABI;
            if (ABI != null && !ABI.toLowerCase().contains("x86")) {
                if (!view.activityPaused) {
                    if (!view.audioMode) {
                        view.release(false);
                        view.setVideoSource(FallbackPlayer.class, view.uri);
                        return true;
                    }
                }
            }
        }

        view.stopPlayback(true);
        if (view.dacHelper != null) {
            if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
                view.dacHelper.setExitMode("461");
            } else {
                view.dacHelper.setExitMode("460");
            }
        }

        view.failPlay(view.vvid, 2);
        return true;
    }
}
