/*
 * Holds the vote counts for a live-room poll and its topic. setTopic copies the result of the
 * first option into selectedIndex and the result of the second into lastIndex. A topic with fewer
 * than two options leaves both unchanged.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.util.List;

/**
 * 直播房投票模块
 */
public class LiveVoteModule extends SportsModule {

    public int totalVotes;
    
    public int firstVotes;
    
    public int secondVotes;

    private int selectedIndex;

    private int lastIndex;

    public int maxVotes;

    private Topic topic;

    public Topic getTopic() {
        return topic;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * For example, options with results 12 and 7 give a selectedIndex of 12 and a lastIndex of 7.
     */
    public void setTopic(Topic topic) {
        this.topic = topic;
        if(topic != null){
            List<TopicOption> options = topic.options;
            if(options != null && options.size()>1){
                setSelectedIndex(options.get(0).result);
                setLastIndex(options.get(1).result);
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setLastIndex(int index) {
        this.lastIndex = index;
    }

    public int getLastIndex() {
        return lastIndex;
    }

}
