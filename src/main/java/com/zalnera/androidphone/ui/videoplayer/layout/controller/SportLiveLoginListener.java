/*
 * Login listener for watching a sports live. After a successful login it calls
 * SportsTicketHelper.openSportsWithLogin with the sport and channel ids captured at construction,
 * passing -1 as the last argument; errors and cancels are ignored.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsTicketHelper;

/**
 * 观看体育直播 > 登录
 *
 */
class SportLiveLoginListener implements IAuthUiListener {
    final PlayerDialogs owner;
    final long sportId;
    final long channelId;

    SportLiveLoginListener(PlayerDialogs owner, long sportId, long channelId) {
        this.owner = owner;
        this.sportId = sportId;
        this.channelId = channelId;
    }

    @Override
    public void onComplete(User user) {
        // 开启直播间
        SportsTicketHelper.openSportsWithLogin(owner.controller.context, sportId, channelId, -1);
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onCancel() {
    }
}
