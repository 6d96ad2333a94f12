/*
 * Toggles whether a channel is in the signed-in user's favorites and reports the outcome.
 * toggleFavorite first records the tap, then takes one of two paths. If the user is not logged in,
 * it only prompts for login. Otherwise it picks which video to store and asks FavoritesManager
 * whether the channel's vid is already synced. That answer decides between adding, with a success
 * toast, a like action and analytics, and removing, with a cancel toast. Any exception along the
 * way is turned into a failure toast.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.app.Activity;
import android.content.Context;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.dac.ChannelActionSender;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.sync.FavoritesManager;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidpad.R;

public class FavoriteHelper{

    public static void toggleFavorite(Context context,
                                      ChannelDetailInfo info, Video video) {
        // Without a context or channel info there is nothing to report or store, so the tap is
        // ignored silently.
        if (context == null || info == null) {
            return;
        }
        // Sent before the login check, so taps from logged-out users are counted too.
        AccountManager.reportEvent(context, "detail_store",
                info.getTitle());
        if (AccountPreferences.getLogin(context)) {
            try {
                FavoritesManager manager = FavoritesManager.getInstance(context);
                // Chooses the video to store. A null video, or one whose vid matches no entry in
                // the list, falls back to the first entry. With an empty list the passed video is
                // kept as is, and if it is null nothing is stored.
                if (info.getVideoList().size() > 0) {
                    if (video == null) {
                        video = info.getVideoList().get(0);
                    } else {
                        int i = 0;
                        while (i < info.getVideoList().size()) {
                            if (video.vid == info.getVideoList().get(i).vid) {
                                break;
                            }
                            i++;
                        }
                        // The loop only reaches the list size when no vid matched. For example,
                        // with three entries and no match, i ends at 3 and the first video is
                        // used.
                        if (i == info.getVideoList().size()) {
                            video = info.getVideoList().get(0);
                        }
                    }
                }
                if (video != null) {
                    // The sync state is keyed by the channel vid as a string, and it alone decides
                    // between add and remove.
                    if (!manager.isSynced(info.getVid() + "")) {
                        manager.addFavorite(info, video.vid);
                        ChannelDetailToastUtil.showCustomToast(context,
                                "收藏成功!",
                                0, true);
                        new ChannelActionSender().send(context, info,
                                "like");
                        AccountManager.reportEvent(context,
                                "detail_store_success",
                                ChannelDetailHelper.getCategoryName(info.getType()));

                        DetailEventLogger.logPlayEvent(context,"bip—ad—db—shouc");
                    } else {
                        manager.removeFavorite(info.getVid() + "");
                        ChannelDetailToastUtil.showCustomToast(context,
                                "取消收藏!",
                                0, true);
                        AccountManager.reportEvent(context,
                                "detail_store_cancel",
                                ChannelDetailHelper.getCategoryName(info.getType()));
                    }
                }
            } catch (Exception e) {
                ChannelDetailToastUtil.showCustomToast(context, context
                                .getString(R.string.detail_store_fail),
                        0, true);
            }
        } else {
            // The login prompt needs an Activity, so with any other context the tap does nothing
            // after the report.
            if (context instanceof Activity) {
                ChannelDetailHelper.promptLogin((Activity) context, null, null, 10010);
            }
        }

    }
}
