/*
 * Holds a featured video and a list of related videos; SportsSummary fills only the list, and only
 * when its JSON carries videos.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.List;

/**
 * 相关视频，花絮模块
 */
public class LiveTidbitModule extends SportsModule {
    
    public LiveVideo featuredVideo;
    
    public List<LiveVideo> videos;
    
}
