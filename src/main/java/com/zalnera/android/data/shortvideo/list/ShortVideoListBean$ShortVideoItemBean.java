/*
 * One entry of a short-video feed, filled from JSON by the list handlers and carrying optional ad
 * and extra payloads. getImageUrl picks a cover url lazily. toShortVideo converts the item once
 * into the ShortVideo type and caches the result, so later calls return the same object.
 * contenttype decides whether BaseListHandler keeps the item.
 */
package com.zalnera.android.data.shortvideo.list;

import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.shortvideo.shorttolong.ShortVideo;
import com.zalnera.android.data.shortvideo.shorttolong.ShortVideo.Coverpic;
import com.zalnera.android.data.shortvideo.shorttolong.ShortVideo.Video;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoListBean$ShortVideoItemBean extends BaseModel {

    public int id;

    public int cataid;

    public String nickname;

    public String authorid;

    public int duration;

    public String title;

    public String author;

    public String profilephoto;

    public long bppchannelid;

    /**
     * Defaults to 2, the only value BaseListHandler keeps, so an item whose JSON lacks the field
     * survives filtering.
     */
    public int contenttype = 2;

    public String algorithm;

    public String cardtype;

    public String releasetime;

    public int clickcount;

    public int praiseCount;

    public int commentCount;

    public int praised;

    public boolean isFavorite;

    private boolean isSubscribe;

    public List<ShortVideoListBean$CoverBean> coverpiclist;

    public String channelId = "";

    public String channelName = "";

    public String topicId = "";

    public int top;

    /**
     * Cache for getImageUrl. A non-empty value set through setCoverPicUrl takes precedence over
     * the cover list.
     */
    private String coverPicUrl;

    public ShortVideo.Video pVideo;

    public AdInfo adInfo;

    private String absid;

    private Object extraData;

    private String aplusModuleId;

    public String getAbSid() {
        return absid;
    }

    public String getAplusModuleId() {
        return aplusModuleId;
    }

    public Object getExtraModel() {
        return extraData;
    }

    /**
     * An empty string is cached when there are no covers, but isEmpty treats it as unset, so the
     * list is checked again on the next call. If the first cover's url is null, null is stored and
     * returned.
     */
    public String getImageUrl() {
        if (!TextUtils.isEmpty(coverPicUrl)) {
            return coverPicUrl;
        } else {
            coverPicUrl = "";
            if (coverpiclist != null && !coverpiclist.isEmpty()) {
                ShortVideoListBean$CoverBean coverPic = coverpiclist.get(0);
                if (coverPic != null) {
                    coverPicUrl = coverPic.url;
                }
            }
            return coverPicUrl;
        }
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setAplusModuleId(String aplusModuleId) {
        this.aplusModuleId = aplusModuleId;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public void setExtraModel(Object extraData) {
        this.extraData = extraData;
    }

    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    public void setSubscribe(boolean subscribe) {
        this.isSubscribe = subscribe;
    }

    /**
     * Built on the first toShortVideo call and reused afterwards, so field changes made after that
     * call are not reflected.
     */
    private ShortVideo oldShortVideo;

    /**
     * showType is always 1, and type comes from contenttype. Covers are copied into new Coverpic
     * objects in the same order, while pVideo is shared by reference. With no covers, coverpiclist
     * on the result is left unset.
     */
    public ShortVideo toShortVideo() {
        if (oldShortVideo == null) {
            oldShortVideo = new ShortVideo();
            oldShortVideo.showType = 1;
            oldShortVideo.id = id;
            oldShortVideo.type = contenttype;
            oldShortVideo.algorithm = algorithm;
            oldShortVideo.author = author;
            oldShortVideo.authorid = authorid;
            oldShortVideo.nickname = nickname;
            oldShortVideo.cataId = cataid;
            oldShortVideo.title = title;
            oldShortVideo.duration = duration;
            oldShortVideo.profilephoto = profilephoto;
            oldShortVideo.bppchannelid = bppchannelid;
            oldShortVideo.clickcount = clickcount;
            oldShortVideo.releasetime = releasetime;
            oldShortVideo.pVideo = pVideo;
            oldShortVideo.commentCount = commentCount;
            oldShortVideo.top = top;
            oldShortVideo.channelId = channelId;
            oldShortVideo.channelName = channelName;
            oldShortVideo.topicId = topicId;
            if (coverpiclist != null && !coverpiclist.isEmpty()) {
                List<ShortVideo.Coverpic> coverpics = new ArrayList<ShortVideo.Coverpic>(coverpiclist.size());
                for (ShortVideoListBean$CoverBean oldCoverpic : coverpiclist) {
                    ShortVideo.Coverpic coverpic = new ShortVideo.Coverpic();
                    coverpic.id = oldCoverpic.id;
                    coverpic.title = oldCoverpic.title;
                    coverpic.url = oldCoverpic.url;
                    coverpic.orderno = oldCoverpic.orderno;
                    coverpics.add(coverpic);
                }
                oldShortVideo.coverpiclist = coverpics;
            }
        }
        return oldShortVideo;
    }

    @Override
    public String toString() {
        return null;
    }
}
