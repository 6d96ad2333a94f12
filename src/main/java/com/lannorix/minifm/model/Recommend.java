/*
 * Plain serializable holder for one recommendation entry: six fields, each with a getter and
 * setter that store or return the value unchanged. There is no validation, so the string fields
 * stay null and the int fields stay 0 until they are set.
 */
package com.lannorix.minifm.model;

import java.io.Serializable;

public class Recommend implements Serializable
{
    /**
     * A fixed serial version lets serialized instances still load after compatible field changes;
     * change it only when a change breaks that layout.
     */
    private static final long serialVersionUID = 1L;
    private int               albumId;
    private int               dataOrder;
    private String            imageUrl;
    private String            name;
    private int               trackId;
    private String            type;
    
    public int getAlbumId()
    {
        return albumId;
    }
    
    public int getDataOrder()
    {
        return dataOrder;
    }
    
    public String getImageUrl()
    {
        return imageUrl;
    }
    
    public String getName()
    {
        return name;
    }
    
    public int getTrackId()
    {
        return trackId;
    }
    
    public String getType()
    {
        return type;
    }
    
    public void setAlbumId(int albumId)
    {
        this.albumId = albumId;
    }
    
    public void setDataOrder(int dataOrder)
    {
        this.dataOrder = dataOrder;
    }
    
    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setTrackId(int trackId)
    {
        this.trackId = trackId;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
}
