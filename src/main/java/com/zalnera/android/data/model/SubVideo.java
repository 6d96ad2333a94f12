package com.zalnera.android.data.model;

/** 一集（pad 旧版详情页交给播放页的 "videoPlayer_subvideo"，播放页按 DMCEvent 读它） */
public class SubVideo extends DMCEvent {
    private static final long serialVersionUID = 1L;

}
