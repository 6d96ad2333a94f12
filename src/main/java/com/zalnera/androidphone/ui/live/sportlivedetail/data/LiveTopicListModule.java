/*
 * Carries the list of topics for a play-options block; callers fill the field.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.List;

/**
 * 玩法列表
 */
public class LiveTopicListModule extends SportsModule {
    
    public List<Topic> topics;

}
