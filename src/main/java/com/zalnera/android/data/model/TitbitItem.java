package com.zalnera.android.data.model;

/**
 * 一条花絮：标题 getTitle()，列表里显示的短标签 b，缩略图地址 d
 */
public class TitbitItem {
    private String title;
    /** 短标签 */
    public String b;
    /** 缩略图地址 */
    public String d;
    /** 花絮视频的 vid */
    public String a;

    public TitbitItem() {
    }

    public TitbitItem(String title) {
        this.title = title;
    }

    /** 标题 */
    public String getTitle() {
        return title;
    }
}
