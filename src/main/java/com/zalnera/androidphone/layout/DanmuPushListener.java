/*
 * Push callback that turns live danmu messages into danmu data and hands them to the shared
 * DanmuManager, the live controller and the danmu view. Other message types, empty messages and a
 * detached fragment are ignored.
 */
package com.zalnera.androidphone.layout;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.danmu.DanmuManager;
import com.zalnera.androidphone.danmu.data.DanmuData;
import com.zalnera.androidphone.danmu.data.DanmuParser;
import com.zalnera.androidphone.push2.PPTVPushManager.TYPE;
import com.zalnera.androidphone.push2.PushMessageCallback;

class DanmuPushListener implements PushMessageCallback {

    final VideoPlayerFragment fragment;

    DanmuPushListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(TYPE type, String message) {
        // Only DANME_LIVE messages with text are handled.
        if (type == TYPE.DANME_LIVE && !TextUtils.isEmpty(message)) {
            // A null activity means the fragment is detached, so the push is dropped before any
            // parsing.
            if (fragment.activity == null) {
                return;
            }
            DanmuData danmuData;
            try {
                danmuData = DanmuParser.parse(message);
                // The manager receives every parse result before any playback or mode check.
                DanmuManager.getInstance(fragment.getActivity()).addDanmu(danmuData, true);
                // The controller is fed only during live playback with a video view, a full-mode
                // controller, a danmu controller and at least one item.
                if (fragment.isLivePlaying() && fragment.videoView != null) { // 直播
                    if (fragment.playerController != null && fragment.playerController.isFullMode()) {
                        if (fragment.danmuController != null) {
                            if (danmuData != null && danmuData.items != null && danmuData.items.size() > 0) {
                                // 处理直播服务器推送的弹幕，只接收消息数量不为0的弹幕
                                fragment.danmuController.onPushDanmu(danmuData);
                            }
                        }
                    }
                }
                // The danmu view receives every parsed push, in any screen mode.
                if (fragment.danmuView != null) {
                    fragment.danmuView.addDanmu(danmuData);
                }
            } catch (Exception e) {
                LogUtils.error("janedoe danmu data is error" + e);
            }
        }
    }
}
