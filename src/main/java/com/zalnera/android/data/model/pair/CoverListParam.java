/*
 * List parameters set once in the constructor and read through getters. Only coverType is public
 * and can change after construction.
 */
package com.zalnera.android.data.model.pair;

/**
 * 封面列表的请求：分类（列表 id）、要取的条数、导航 id（0 为不限），以及图片宽高（都大于 0 时才带上）
 */
public class CoverListParam {
    /**
     * The constructor does not take this value, so it stays 0 until a caller assigns it.
     */
    public int coverType;

    private int category;
    private int contentLength;
    private int navId;
    private int imgWidth;
    private int imgHeight;

    public CoverListParam(int category, int contentLength, int navId, int imgWidth, int imgHeight) {
        this.category = category;
        this.contentLength = contentLength;
        this.navId = navId;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    public int getCategory() {
        return category;
    }

    public int getContentLength() {
        return contentLength;
    }

    public int getNavId() {
        return navId;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

}
