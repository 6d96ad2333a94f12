/*
 * Handles clicks on the three center-menu buttons of the full player control bar, told apart by
 * view id. The select button opens the list that fits the play type. The download button opens the
 * share panel. The store button toggles the current channel between favorited and not: it updates
 * the button icon, shows a toast and reports analytics events. Favorite state is read from and
 * written to the FavoritesManager instance, keyed by the channel's vid as a string, and the player
 * callback is notified after each store click.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.dac.ChannelActionSender;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.sync.FavoritesManager;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.detail.logic.DetailEventLogger;
import com.zalnera.androidpad.R;

class ControlBarClickListener implements OnClickListener {
    
    final PlayerControlBar controlBar;

    ControlBarClickListener(PlayerControlBar controlBar) {
        this.controlBar = controlBar;
    }

    @Override
    public void onClick(View v) {
        // Delegates to refreshDownloadState, which chooses the list from the play type and then
        // hides the controller.
        if (v.getId() == R.id.select) {
            // 选集
            controlBar.refreshDownloadState();
            return;
        } else if (v.getId() == R.id.store) {
            // 收藏
            ChannelDetailInfo channelDetailInfo = controlBar.playerCallback.getChannelDetailInfo();
            // The click is reported before the login check, so logged-out taps are counted too;
            // the label is null when no detail info is loaded.
            AccountManager.reportEvent(controlBar.context,
                    "detail_store", channelDetailInfo != null ? channelDetailInfo.getTitle() : null);
            if (AccountPreferences.getLogin(controlBar.context)) {
                if (channelDetailInfo != null) {
                    FavoritesManager favoritesMgr = FavoritesManager
                            .getInstance(controlBar.getContext());
                    // The favorite check picks the direction of the toggle: a vid not yet present
                    // is added, and one already present is removed, both keyed by the same vid
                    // string.
                    if (!favoritesMgr.isSynced("" + channelDetailInfo.getVid())) {
                        favoritesMgr.addFavorite(channelDetailInfo,
                                controlBar.playerCallback.getVid());
                        ChannelDetailToastUtil.showCustomToast(
                              controlBar.getContext(),"收藏成功!" , 0, true);
                        ((ImageView) v)
                                .setImageResource(R.drawable.player_stored);
                        // A like action is sent only when adding; removing sends none.
                        new ChannelActionSender().send(controlBar.getContext(), channelDetailInfo,
                                "like");

                        AccountManager.reportEvent(
                                controlBar.getContext(),
                                "detail_store_success",
                                ChannelDetailHelper
                                        .getCategoryName(channelDetailInfo
                                                .getType()));
                        DetailEventLogger.logPlayEvent(
                              controlBar.getContext(),
                                "bip—ad—db—shouc");
                    } else {

                        favoritesMgr.removeFavorite("" + channelDetailInfo.getVid());
                        ChannelDetailToastUtil.showCustomToast(
                              controlBar.getContext(), "取消收藏!", 0, true);
                        ((ImageView) v)
                                .setImageResource(R.drawable.player_store);

                        AccountManager.reportEvent(
                               controlBar.getContext(),
                                "detail_store_cancel",
                                ChannelDetailHelper
                                        .getCategoryName(channelDetailInfo
                                                .getType()));
                    }
                }
            } else {
                // Logged-out users get the login prompt only when the context is an Activity; with
                // any other Context nothing is shown.
                if (controlBar.context instanceof Activity) {
                    ChannelDetailHelper.promptLogin((Activity) controlBar.context,
                            null, null, 10010);
                }
            }

            // Runs after every store click, whether or not anything changed, including the
            // logged-out and missing-detail cases.
            if (controlBar.playerCallback != null) {
                controlBar.playerCallback.onFavoriteChanged();
            }
            return;
        } else if (v.getId() == R.id.download) {
            // This button id opens the share panel, not a download list.
            controlBar.controlPresenter.showShare();
            return;
        }
    }
}
