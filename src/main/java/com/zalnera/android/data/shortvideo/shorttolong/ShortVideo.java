/*
 * Serializable feed entry that holds either a recommended short video or an ad, with an id of 0
 * marking the ad case. In the ad case, getAdLink, getTitle and getDuration read from adInfo
 * instead of the plain fields. getAdMaterial picks the single material they all share. The nested
 * Coverpic and Video classes carry cover images and the playback address. isValid decides whether
 * an entry may be shown, based only on the author field.
 */
package com.zalnera.android.data.shortvideo.shorttolong;

import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description : 短视频转长视频实体类
 */
public class ShortVideo implements Serializable
{
    
    /**
     * 推荐流片源唯一标识
     */
    public String      requestUUID;
    
    /**
     * 模型算法
     */
    public String      algorithm;
    /**
     * 分类名称
     */
    public String      categoryName;
    
    public int         cataId;
    
    public int         src;
    
    /**
     * 不含广告的列表下标
     */
    public int         indexExcludeAd = -1;
    
    /**
     * 视频推荐分数
     */
    public double      score;
    
    /**
     * 推荐短视频id
     */
    public int         id;
    
    /**
     * 点击量
     */
    public int         clickcount;
    
    /**
     * 运营位
     */
    public int         top;
    
    public int         type;
    
    /**
     * 短视频标题
     */
    public String      title;
    
    /**
     * 短视频时长
     */
    public int         duration;
    
    /**
     * 作者id
     */
    public String      authorid;
    
    /**
     * 作者名字
     */
    public String      author;
    
    /**
     * 作者昵称
     */
    public String      nickname;
    
    /**
     * 作者头像
     */
    public String      profilephoto;
    
    /**
     * 发布时间
     */
    public String      releasetime;
    
    /* 封面图类型  1 1张封面图 2 3张封面图 3 无封面（默认空列） */
    public int         coverpictype;
    
    /**
     * 来源视频id
     */
    public long        sourceId;
    
    /**
     * 内容类型
     */
    public int         contentType;
    
    /**
     * 小分类id
     */
    public long        bppchannelid;
    
    /**
     * 评论数
     */
    public int         commentCount;
    
    /**
     * 封面图列表
     */
    public List<Coverpic> coverpiclist;
    
    /**
     * 引流标识
     */
    public String         recstats;
    
    /**
     * Ad payload, read by the getters only when id is 0; for other entries it is ignored by them.
     */
    public AdInfo         adInfo;
    
    /**
     * Kept private and changed only through setAuto; it appears in toString but no other method
     * shown here reads it.
     */
    private boolean       isAuto;
    
    public static final int TYPE_PICTEXT = 1;      //内容类型，图文
    
    public static final int TYPE_VIDEO   = 2;      //视频
    
    public static final int TYPE_PICS    = 3;      //多图
    
    /**
     * -1 here means no page index was assigned.
     */
    public int fromPage = -1;                      //页面索引
    
    public String fromPageId = "";                 //页面id
    
    public String fromPageLocation = "";           //位置, 第几个
    
    public int  showType = 0;                      //列表内容样式
    
    public String topicId = "";                    //话题id
    public String channelId = "";                  //频道id
    public String channelName = "";                //频道名称
    
    /**
     * These three values match the coverpictype codes described on that field.
     */
    public static final int PIC_TYPE_1PIC  = 1;    //1图
    public static final int PIC_TYPE_3PIC  = 2;    //三图
    public static final int PIC_TYPE_NOPIC = 3;    //无图
    
    /**
     * Values for listType below.
     */
    public static final int LIST_TYPE_ALL_VIDEO = 1;    //全视频流rn
    public static final int LIST_TYPE_PICTEXT_VIDEO = 2;    //图文、视频流rn
    public static final int LIST_TYPE_PICTEXT = 3;    //图文rn
    
    public int listType;                           //列表类型，见 LIST_TYPE_*
    
    /**
     * Playback address of the video, separate from the cover images in coverpiclist.
     */
    public Video pVideo;                           //播放地址
    
    /**
     * 是否关注
     */
    public boolean isFollow;
    
    /**
     * 是否收藏
     */
    public boolean isFavorite;
    
    /**
     * 广告跳转到地址
     */
    public String getAdLink()
    {
        // Starts as an empty string, so non-ad entries and ads without a usable material get ""
        // rather than null from this method.
        String link = "";
        if (id == 0) {
            AdMaterial adMaterial = getAdMaterial();
            if (adMaterial != null) {
                link = adMaterial.getLink();
            }
        }
        return link;
    }
    
    /**
     * Returns the first non-null element of adInfo's material list, e.g. a list [null, m1, m2]
     * gives m1. It returns null for non-ad entries, missing adInfo, a null or empty list, or a
     * list holding only nulls.
     */
    public AdMaterial getAdMaterial()
    {
        if (id == 0 && adInfo != null) {
            ArrayList<AdMaterial> materialList = adInfo.getMaterialList();
            if (materialList != null && !materialList.isEmpty()) {
                for (AdMaterial media : materialList) {
                    if (media != null) {
                        return media;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Ads take their length from adInfo's time text, parsed with ParseUtil.parseInt, and get 0
     * when adInfo is missing; other entries return the duration field.
     */
    public int getDuration()
    {
        if (id == 0) {
            // This local hides the field of the same name only inside the ad branch; the final
            // return reads the field.
            int duration = 0;
            if (adInfo != null) {
                duration = ParseUtil.parseInt(adInfo.getTime());
            }
            return duration;
        }
        return duration;
    }
    
    /**
     * For ads, the title comes from the first non-null material and is "" when there is none. For
     * other entries the title field is returned as is, and it may be null.
     */
    public String getTitle()
    {
        String title = "";
        if (id == 0) {
            AdMaterial adMaterial = getAdMaterial();
            if (adMaterial != null) {
                title = adMaterial.title;
            }
        } else {
            title = this.title;
        }
        return title;
    }
    
    public boolean isAuto()
    {
        return isAuto;
    }
    
    public boolean isTop()
    {
        // Only the value 1 counts as an operations slot; any other number, including 0, does not.
        return top == 1;
    }
    
    /**
     * 对数据进行合法性校验,
     *
     * @return : 返回true表示数据合法可以展现给用户, 返回false表示数据不合法不应该展现给用户
     */
    public boolean isValid()
    {
        boolean valid = false;
        // Rejects null, empty and the literal text "null". For example, author "null" gives false
        // and author "Li" gives true.
        if (!TextUtils.isEmpty(author) && !"null".equals(author)) {
            valid = true;
        }
        return valid;
    }
    
    public void setAuto(boolean auto)
    {
        isAuto = auto;
    }
    
    @Override
    public String toString()
    {
        // Prints the raw title and duration fields, not the ad-aware getters. It leaves out
        // cataId, recstats, the page and channel fields, listType, pVideo, isFollow and
        // isFavorite.
        return "ShortVideo{" +
                "requestUUID='" + requestUUID + '\'' +
                ", algorithm='" + algorithm + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", src=" + src +
                ", indexExcludeAd=" + indexExcludeAd +
                ", score=" + score +
                ", id=" + id +
                ", clickcount=" + clickcount +
                ", top=" + top +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", authorid='" + authorid + '\'' +
                ", author='" + author + '\'' +
                ", nickname='" + nickname + '\'' +
                ", profilephoto='" + profilephoto + '\'' +
                ", releasetime='" + releasetime + '\'' +
                ", coverpictype=" + coverpictype +
                ", sourceid=" + sourceId +
                ", contentType=" + contentType +
                ", bppchannelid=" + bppchannelid +
                ", commentCount=" + commentCount +
                ", coverpiclist=" + coverpiclist +
                ", adInfo=" + adInfo +
                ", isAuto=" + isAuto +
                '}';
    }
    
    /**
     * 封面图
     */
    public static class Coverpic implements Serializable
    {
        
        /**
         * 图片ID
         */
        public int    id;
        /**
         * 排序
         */
        public int    orderno;
        /**
         * 图片标题
         */
        public String title;
        /**
         * 封面图url
         */
        public String url;
        
    }
    
    /**
     * @description : 播放地址
     */
    public static class Video implements Serializable
    {
        
        /**
         * 视频地址
         */
        public String url;
        /**
         * 视频id
         */
        public String vid;
        
        public String title;
        
        public String subTitle;
        
        /**
         * 播放系列id
         */
        public String sid = "";
    }
}
