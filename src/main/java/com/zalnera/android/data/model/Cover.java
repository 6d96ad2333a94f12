/*
 * Serializable cover entry with an image URL, a title, a long vid, an int channelId and
 * recommendation fields. channelId, note and onlinetime have setters but no getters, so this class
 * only writes them. recIcon and recid are public and have no accessors.
 */
package com.zalnera.android.data.model;

public class Cover extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String cover_imgurl;
    /** 推荐类型 8（应用）的封面带着它的应用数据 */
    private BaseModel recData;
    private String recTypeInfo;
    private String recType;
    private String title;
    /**
     * vid is a long and channelId an int. They are set independently, and neither is derived from
     * the other.
     */
    private long vid;
    private int channelId;
    private String vtype;
    private String note;
    private String onlinetime;
    public String recIcon;
    public String recid;

    public String getCover_imgurl() {
        return cover_imgurl;
    }

    public void setCover_imgurl(String cover_imgurl) {
        this.cover_imgurl = cover_imgurl;
    }

    public BaseModel getRecData() {
        return recData;
    }

    /**
     * Accepts any BaseModel, so code reading getRecData() must check the concrete type before it
     * casts.
     */
    public void setRecData(BaseModel recData) {
        this.recData = recData;
    }

    public String getRecTypeInfo() {
        return recTypeInfo;
    }

    /**
     * recTypeInfo and recType are separate strings; setting one does not change the other.
     */
    public void setRecTypeInfo(String recTypeInfo) {
        this.recTypeInfo = recTypeInfo;
    }

    public String getRecType() {
        return recType;
    }

    public void setRecType(String recType) {
        this.recType = recType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVid() {
        return vid;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOnlinetime(String onlinetime) {
        this.onlinetime = onlinetime;
    }


    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

}
