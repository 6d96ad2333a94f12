package com.zalnera.android.data.model;

import java.util.ArrayList;

public class RecommendNav extends BaseModel {
    private static final long serialVersionUID = 1L;

    private  String clickid;
    private  String clickname;
    private  String clicktype;
    private  String id;
    private  String imgtype;
    private  String jumpkind;
    private  String name;
    private  String clickFt;
    private  String imageUrl;
    private  String jumpurl;
    private  long lasttime;
    public  ArrayList<ChannelInfo> recommendList;

    public String getClickid() {
        return clickid;
    }

    public void setClickid(String clickid) {
        this.clickid = clickid;
    }

    public String getClickname() {
        return clickname;
    }

    public void setClickname(String clickname) {
        this.clickname = clickname;
    }

    public String getClicktype() {
        return clicktype;
    }

    public void setClicktype(String clicktype) {
        this.clicktype = clicktype;
    }

    public String getId() {
        return id;
    }

    public String getImgtype() {
        return imgtype;
    }

    public String getJumpkind() {
        return jumpkind;
    }

    public void setJumpkind(String jumpkind) {
        this.jumpkind = jumpkind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClickFt(String clickFt) {
        this.clickFt = clickFt;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

}
