/*
 * Serializable holder for one playable variant of a video as built by VirtualPlayApi: a direct
 * play URL, or for segmented entries the raw JSON of the segment list.
 */
package com.zalnera.android.player.virtual;

import java.io.Serializable;

public class MiniPlayInfo implements Serializable {

    private static final long serialVersionUID = 8423726474422386209L;

    /**
     * 0 for entries from m4u or segm4u arrays, 1 for m3u entries or scraped .m3u8 sources.
     */
    private int mContentType;

    private String mFt;

    private String mPlayUrl;

    private int playerType;

    /**
     * True only for segm4u entries, which carry segmp4Json and mp4Type ("mp4" or "flv") instead of
     * a play URL.
     */
    public boolean isSegment = false;

    public boolean mayParse;
    public String segmp4Json;
    public String mp4Type;

    public int siteId;
    public String extid;
    

    public int getContentType() {
        return mContentType;
    }

    public String getFt() {
        return mFt;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }
    
    public int getPlayerType() {
        return playerType;
    }

    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    public void setFt(String ft) {
        mFt = ft;
    }
    
    public void setPlayerType (int type) {
        playerType = type;
    }

    public void setPlayurl(String playurl) {
        mPlayUrl = playurl;
    }

    @Override
    public String toString() {
        return "MiniPlayInfo [mFt=" + mFt + ", mPlayUrl=" + mPlayUrl
                + ", mContentType=" + mContentType + ", playerType=" + playerType + "]";
    }
}
