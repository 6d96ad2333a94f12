/*
 * Holds a commentary video block with its title, image, time window, count and commentators;
 * nothing here parses JSON, so callers fill the fields.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.List;

/**
 * 直播评论视频模块
 */
public class LiveCommentaryModule extends SportsModule {
    
    public List<Commentator> commentators;
    
    public long startTime;
    
    public long endTime;
    
    public String title;
    
    public String imageUrl;
    
    public int count;
    
}
