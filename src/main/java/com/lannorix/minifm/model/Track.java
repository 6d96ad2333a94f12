/*
 * Serializable value holder for one track: id, title, play and comment counts, duration and two
 * separate play URLs. Each field has a plain getter and setter with no checks.
 */
package com.lannorix.minifm.model;

import java.io.Serializable;

public class Track implements Serializable
{
    /**
     * A fixed serial version keeps older serialized tracks loadable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    private int    commentCount;
    /**
     * The two play URLs are independent: neither setter touches the other and this class never
     * chooses between them, so callers must pick one and handle either being null.
     */
    private String distinctPlayUrl;
    /**
     * Duration is a long, unlike the int counts; no unit is enforced here, so keep whatever the
     * data source supplies consistent.
     */
    private long   duration;
    private String fluencyPlayUrl;
    private int    id;
    private int    playCount;
    private String title;
    
    public int getCommentCount()
    {
        return commentCount;
    }
    
    public String getDistinctPlayUrl()
    {
        return distinctPlayUrl;
    }
    
    public long getDuration()
    {
        return duration;
    }
    
    public String getFluencyPlayUrl()
    {
        return fluencyPlayUrl;
    }
    
    public int getId()
    {
        return id;
    }
    
    public int getPlayCount()
    {
        return playCount;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public void setCommentCount(int commentCount)
    {
        this.commentCount = commentCount;
    }
    
    public void setDistinctPlayUrl(String distinctPlayUrl)
    {
        this.distinctPlayUrl = distinctPlayUrl;
    }
    
    public void setDuration(long duration)
    {
        this.duration = duration;
    }
    
    public void setFluencyPlayUrl(String fluencyPlayUrl)
    {
        this.fluencyPlayUrl = fluencyPlayUrl;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }
    
    public void setPlayCount(int playCount)
    {
        this.playCount = playCount;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
}
