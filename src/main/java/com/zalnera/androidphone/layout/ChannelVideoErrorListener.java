/*
 * Handles player errors for a ChannelVideoView in two stages. First it tries a retry of the same
 * URL with FallbackPlayer. If that is not possible, it stops playback, records an exit code with
 * the dac helper and reports a failed play. Controls are made visible in both cases.
 */
package com.zalnera.androidphone.layout;

import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.common.NetErrorMapper;
import com.zalnera.player.FallbackPlayer;
import com.zalnera.player.OnErrorListener;
import com.zalnera.player.VideoPlayer;

class ChannelVideoErrorListener implements OnErrorListener {
    final ChannelVideoView view;

    ChannelVideoErrorListener(ChannelVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(VideoPlayer videoPlayer, int errno, int extra) {
        LogUtils.error("onError");
        if (view.stateChangeListener != null) {
            view.stateChangeListener.setControlVisibility(View.VISIBLE);
        }
        
        // 非 x86 设备上改用备用播放器重试
        if (view.playerClass != FallbackPlayer.class && view.videoUrl != null && Build.CPU_ABI != null && !Build.CPU_ABI.toLowerCase().contains("x86") && !view.activityPaused && !view.stoppedOnMobile) {
            view.playerClass = FallbackPlayer.class;
            view.playUri(Uri.parse(view.videoUrl));
            return true;
        }
        view.stopPlayback(true);// 停止播放
        // 判断网络是否可用
        if (view.dacHelper != null) {
            if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
                // Without a network the exit mode is the fixed code "461". Otherwise the player's
                // errno is mapped through NetErrorMapper.
                view.dacHelper.setExitMode("461");
            } else {
                view.dacHelper.setExitMode(NetErrorMapper.toErrorCode(errno) + "");
            }
            LogUtils.error("july10:onError_" + errno + "," + extra + ",dacError="
                    + view.dacHelper.getExitMode());

        }
        
        view.failPlay(view.vvid, 2);
        return true;
    }
}
