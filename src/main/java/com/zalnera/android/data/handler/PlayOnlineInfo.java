package com.zalnera.android.data.handler;

/**
 * The values of a play-online report that the statistics read: the video (vdid), the play id,
 * the bitrate, and those only the streaming SDK knows (its state, the CDN address, the buffering
 * and download counts and times, the bandwidth type). A value not known stays null.
 */
public class PlayOnlineInfo {

    public String vdid;
    public String plid;
    public String br;
    public String psts;
    public String cdnip;
    public String pbt;
    public String pbc;
    public String bwtp;
    public String dgbc;
    public String dgbt;
}
