/*
 * Stores an ad's ids, image and link urls, label and extra text plus three timestamps, and isValid
 * checks those timestamps against the current time to decide whether the ad may show.
 */
package com.zalnera.android.data.model;

public class AdItem {
    private String id;
    private String name;
    private int type;

    private String label;
    private String imageUrl;

    private String linkUrl;
    private String clickUrl;

    private String remark;
    private String extra;

    /**
     * All three bounds are compared with System.currentTimeMillis; a value of zero or less turns
     * its bound off, so an ad with all three at 0 is always valid.
     */
    private long windowStart;
    private long windowEnd;
    private long displayStart;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setWindowStart(long windowStart) {
        this.windowStart = windowStart;
    }

    public void setWindowEnd(long windowEnd) {
        this.windowEnd = windowEnd;
    }

    public void setDisplayStart(long displayStart) {
        this.displayStart = displayStart;
    }

    /**
     * 检查有效期.
     */
    public boolean isValid() {
        // 如果超出了展现期(显示时间)，就不显示
        // 如果超出了展现期(过期时间)，也不显示
        // 如果未到起始期，也不显示
        long time = System.currentTimeMillis();

        // With displayStart one hour ahead this returns false even when the window is already
        // open.
        if (time < displayStart && displayStart > 0) {
            return false;
        }

        // A time equal to windowEnd still passes; one millisecond later the ad is rejected.
        if (time > windowEnd && windowEnd > 0) {
            return false;
        }

        if (time < windowStart && windowStart > 0) {
            return false;
        }

        return true;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getExtra() {
        return extra;
    }
}
