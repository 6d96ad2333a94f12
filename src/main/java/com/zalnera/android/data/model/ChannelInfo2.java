/*
 * Flat serializable record of a video entry's ids, titles, images, links and episode counts. Most
 * private fields have only a getter, so they stay null or 0 unless they are filled outside these
 * methods. Setters exist for id, vid, title, name, remark and the fields from tags onward. Several
 * fields with similar names are kept separately with no fallback between them, so each getter
 * returns only its own field. The public fields from videoType down are read and written directly.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class ChannelInfo2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private String coverImage;
    private String channelId;
    private String actors;
    private String area;
    private String badgeFlag;
    private String catalog;
    private String categoryFlag;
    private String channelType;
    private String cornerIconUrl;
    private String cornerText;
    private String coverUrl;
    private String cover;
    private String description;
    private String details;
    private String horizontalImageUrl;
    private int hot;
    private long id;
    private String imageUrl;
    private String imgUrl;
    private String linkType;
    private String linkUrl;
    private String link;
    private String logo;
    private String oldId;
    private String posterImage;
    private String schedule;
    private String styleFlag;
    private String subTitle;
    private String subtitle;
    private String title;
    private int totalEpisodes;
    private String type;
    private int updatedEpisodes;
    private String url;
    private String verticalImageUrl;
    /**
     * videoType is public and also has getVideoType(), so it can change without a setter.
     */
    public int videoType;
    private String videos;
    private long vid;
    private String name;
    private String wideImage;
    private String remark;
    public String appIcon;
    public String appId;
    public String appPackage;
    public int badgeType;
    public int duration;
    public String episodeSize;
    public String episode;
    public int flags;
    public int mode;
    public String state;
    public int trend;
    public String updateInfo;
    public String score;
    public String updateType;

    /** An entry known by one id, which its callers pass as the video's (the detail page and player read getVid()). */
    public ChannelInfo2(long id) {
        // id and vid start out equal, so getId() and getVid() agree until setId or setVid changes
        // only one of them.
        this.id = id;
        this.vid = id;
    }

    /**
     * Leaves every field at its default: references are null and numbers are 0.
     */
    public ChannelInfo2() {
    }

    public String getActors() {
        return actors;
    }

    public String getArea() {
        return area;
    }

    public String getBadgeFlag() {
        return badgeFlag;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getCategoryFlag() {
        return categoryFlag;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getCornerIconUrl() {
        return cornerIconUrl;
    }

    public String getCornerText() {
        return cornerText;
    }

    /**
     * coverUrl, cover and coverImage are three separate fields, and getCoverImage() reads the
     * third, not a fallback.
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    public String getHorizontalImageUrl() {
        return horizontalImageUrl;
    }

    public int getHot() {
        return hot;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * imageUrl and imgUrl are distinct fields, each returned only by its own getter.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    /**
     * linkUrl and link are distinct fields; neither getter falls back to the other.
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public String getOldId() {
        return oldId;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getStyleFlag() {
        return styleFlag;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Reads the lower-case subtitle field, which is not the subTitle field read by getSubTitle().
     */
    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The episode counts have no setters here and default to 0.
     */
    public int getTotalEpisodes() {
        return totalEpisodes;
    }

    public String getType() {
        return type;
    }

    public int getUpdatedEpisodes() {
        return updatedEpisodes;
    }

    public String getUrl() {
        return url;
    }

    public String getVerticalImageUrl() {
        return verticalImageUrl;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideos() {
        return videos;
    }

    /**
     * Only the long constructor and setVid write vid; setId leaves it unchanged.
     */
    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 海报图地址 */
    public String getPosterUrl() {
        // Returns posterImage, the same value as getPosterImage(); there is no separate posterUrl
        // field.
        return posterImage;
    }

    public String getWideImage() {
        return wideImage;
    }

    /**
     * remark can be written, but no getter in this class reads it back.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** 频道 id */
    public String getChannelId() {
        // channelId is a String kept apart from the long id and vid fields.
        return channelId;
    }

    /** 封面图地址 */
    public String getCoverImage() {
        return coverImage;
    }

    // 搜索结果和播放器读的：标签（"|" 分隔）、导演、年份、统计前缀和附加 id
    private String tags;
    private String directors;
    private String year;
    private String prefix;
    private String extraId;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDirectors() {
        return directors;
    }

    public void setDirectors(String directors) {
        this.directors = directors;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

}
