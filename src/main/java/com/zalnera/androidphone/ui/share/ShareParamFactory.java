/*
 * Builds type-1 ShareParam objects from live and fan-detail models in the same steps. Each gets a
 * link built from the model id, video extras with the first live video's id, title and image, and
 * the description as the comment.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;

import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.android.data.fans.model.detail.FansDetailInfo;

/**
 * <h3>分享实体工厂类</h3>
 */

public class ShareParamFactory {

    /**
     * 直播分享实体
     *
     * @param context   Context
     * @param liveModle 直播实体
     * @return 分享实体
     */
    public static ShareParam createFromLive(Context context, LiveModel liveModle) {
        // Type 1 makes ShareDialog.onClick read getVideoExtras(), so extras are set on every path
        // below.
        ShareParam shareDetailInfo = new ShareParam(1);
        // The id is concatenated as is; a null id becomes the text "null" in the link.
        shareDetailInfo.setVideo("http://m.ixraren.com/star?id=" + liveModle.id);

        ShareParam.VideoExtras extras = new ShareParam.VideoExtras();

        if (liveModle.liveVideos != null && liveModle.liveVideos.size() > 0) {
            // Parses the first video's a field; a non-numeric value throws NumberFormatException,
            // and without videos vid is left untouched.
            extras.vid = Integer.valueOf(liveModle.liveVideos.get(0).a);
        }
        extras.videoTitle = liveModle.title;
        extras.videoPic = liveModle.image;

        shareDetailInfo.setVideoExtras(extras);

        shareDetailInfo.setComment(liveModle.description);

        return shareDetailInfo;
    }

    /**
     * FansDetailInfo 分享实体
     *
     * @param context Context
     * @param bean    FansDetailInfo 实体
     * @return 分享实体
     */
    public static ShareParam createFromFansDetail(Context context, FansDetailInfo bean) {
        // Same construction as createFromLive, reading the matching fields from FansDetailInfo.
        ShareParam shareDetailInfo = new ShareParam(1);
        shareDetailInfo.setVideo("http://m.ixraren.com/star?id=" + bean.id);

        ShareParam.VideoExtras extras = new ShareParam.VideoExtras();

        if (bean.liveVideos != null && bean.liveVideos.size() > 0) {
            extras.vid = Integer.valueOf(bean.liveVideos.get(0).a);
        }
        extras.videoTitle = bean.title;
        extras.videoPic = bean.image;

        shareDetailInfo.setVideoExtras(extras);

        shareDetailInfo.setComment(bean.description);

        return shareDetailInfo;
    }


}
