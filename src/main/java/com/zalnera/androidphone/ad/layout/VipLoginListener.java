/*
 * Reacts to a login started from a pre-roll ad. When login completes with a user who has neither
 * VIP flag, it opens the sports page through SportsTicketHelper for the stored live and room ids.
 * Errors, cancels and null users do nothing.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsTicketHelper;

/**
 * 登录监听
 */
class VipLoginListener implements IAuthUiListener {

    final PreRollVastAdView view;
    final long liveId;
    final long roomId;

    VipLoginListener(PreRollVastAdView view, long liveId, long roomId) {
        this.view = view;
        this.liveId = liveId;
        this.roomId = roomId;
    }

    @Override
    public void onError(String result) {

    }

    @Override
    public void onComplete(User user) {
        if (null != user) {
            if (!user.isVip && !user.isSportVip) {

                SportsTicketHelper.openSportsPage(view.context, liveId, roomId, -1);

            }
        }
    }

    @Override
    public void onCancel() {
    }
}
