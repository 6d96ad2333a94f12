/*
 * A navigation entry of the recommendations, extending BaseModel. It has click id, name, type and
 * ft, jump kind and url, image type and url, a count, a last time, and a public list of
 * ChannelInfo recommendations. Count, clickFt, imageUrl, jumpurl and lasttime have setters but no
 * getters, so the class can store them but not hand them back.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class RecommendNav extends BaseModel {
    private static final long serialVersionUID = 1L;

    /**
     * Click id is text and is kept apart from the int id, so setting one leaves the other
     * unchanged.
     */
    private  String clickid;
    private  String clickname;
    private  String clicktype;
    private  int id;
    private  int count;
    private  int imgtype;
    private  String jumpkind;
    private  String name;
    private  String clickFt;
    private  String imageUrl;
    private  String jumpurl;
    private  long lasttime;
    /**
     * Public and never assigned in this class, so it is null until a caller sets it.
     */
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** 这个导航下的节目数 */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The image type is an int code, stored and returned unchanged.
     */
    public int getImgtype() {
        return imgtype;
    }

    public void setImgtype(int imgtype) {
        this.imgtype = imgtype;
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
