/*
 * Loads the fans detail for the fragment's contentId and current username and stores it on the
 * fragment. It then builds the module list and posts it to the fragment's handler as message 0. A
 * null result or any exception posts message 1 instead.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.os.Message;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.fans.loader.FansDetailLoader;
import com.zalnera.android.data.fans.model.detail.BaseFansDetailModel;
import com.zalnera.android.data.fans.model.detail.FansDetailInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class FetchDetailRunnable implements Runnable {
    final FansDetailFragment fragment;

    FetchDetailRunnable(FansDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        try {
            FansDetailInfo detailInfo = new FansDetailLoader(this.fragment.context).loadDetail(this.fragment.context, this.fragment.contentId, AccountPreferences.getUsername(this.fragment.context));
            if (detailInfo != null) {
                this.fragment.detailInfo = detailInfo;
                // Online count and user icons already held in chatMessage override the loaded
                // values.
                if (fragment.chatMessage != null) {
                    this.fragment.detailInfo.onlinecount = fragment.chatMessage.onlineNum;
                    this.fragment.detailInfo.onlineUsers = fragment.chatMessage.iconUrl;
                }
                if ((detailInfo.liveVideos != null) && (detailInfo.liveVideos.size() > 0))
                    this.fragment.videoId = ParseUtil.parseLong(detailInfo.liveVideos.get(0).a, -1L);
                ArrayList<BaseFansDetailModel> modules = this.fragment.builder.buildModules(detailInfo);
                Message msg = this.fragment.handler.obtainMessage(0);
                msg.obj = modules;
                this.fragment.handler.sendMessage(msg);
                return;
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        // Reached on a null detail or after a caught exception.
        this.fragment.handler.sendEmptyMessage(1);
    }
}
