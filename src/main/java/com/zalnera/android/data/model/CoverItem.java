/*
 * Adds nothing beyond its own serialVersionUID; all data and accessors come from VideoItem.
 */
package com.zalnera.android.data.model;

/**
 * 封面图（轮播）上的一项：一个带大图的视频，id、标题和图片地址都是 VideoItem 的
 */
public class CoverItem extends VideoItem {
    private static final long serialVersionUID = 1L;

}
