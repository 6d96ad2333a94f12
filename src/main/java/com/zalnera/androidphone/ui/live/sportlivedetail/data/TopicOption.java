/*
 * Holds one vote option: its id, text, icon, the result that Topic sums into totalVotes, and
 * whether it is selected.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

public class TopicOption {
    
    public long id;
    
    public String option;
    
    public String icon;
    
    public int result;
    
    public boolean selected;

}
