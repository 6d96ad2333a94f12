/*
 * Holds one block of CMS content as plain fields with getters and setters: display strings, link
 * and image strings, a list of DlistBean entries and a list of KeyValueBean parameters. No method
 * checks or converts anything, so each getter returns exactly what its setter, or whatever filled
 * the field, stored. Because it is Serializable, an instance can be passed whole wherever Java
 * serialization is used, and its DlistBean and HotareaBean contents are Serializable too.
 */
package com.zalnera.androidphone.ui.cms.model;

import com.zalnera.android.data.shortvideo.shorttolong.KeyValueBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field makes instances serialized earlier fail to deserialize.
 */
public class DataBean implements Serializable {
    private String cover;
    /**
     * getDlist and setDlist pass this list reference through without copying, so changes to the
     * returned list are seen by every holder of this bean; it stays null until set.
     */
    private List<DlistBean> dlist;
    private String exchange;
    private String img;
    private String imgChecked;
    private String imgLink;
    private String imgSrc;
    private String imgTarget;
    private String imgstyle;
    private String insideTxt;
    /**
     * isTop, maxCount and sortNo are kept as raw strings, not numbers, so any conversion, and the
     * handling of null or malformed text, falls to the code that reads them.
     */
    private String isTop;
    private String link;
    private String maxCount;
    private String modelTitle;
    private String publishTime;
    private String refreshTxt;
    private String showmore;
    private String site;
    private String siteType;
    private String sortNo;
    private String target;
    /**
     * The only floating-point field; it reads 0.0 when never set, while the String fields read
     * null.
     */
    private float time;
    private String title;
    private String unline;
    /**
     * Stored and returned as the same list object with no copy, like dlist, and null until set.
     */
    private List<KeyValueBean> keyParams;
    /**
     * The explicit 0 matches the int default, so an instance whose setter is never called reads 0.
     */
    private int showAplusDataForFeed = 0;

    public String getCover() {
        return this.cover;
    }

    public List<DlistBean> getDlist() {
        return this.dlist;
    }

    public String getExchange() {
        return this.exchange;
    }

    public String getImg() {
        return this.img;
    }

    public String getImgChecked() {
        return this.imgChecked;
    }

    public String getImgLink() {
        return this.imgLink;
    }

    public String getImgSrc() {
        return this.imgSrc;
    }

    public String getImgTarget() {
        return this.imgTarget;
    }

    public String getImgstyle() {
        return this.imgstyle;
    }

    public String getInsideTxt() {
        return this.insideTxt;
    }

    public String getIsTop() {
        return this.isTop;
    }

    public List<KeyValueBean> getKeyParams() {
        return keyParams;
    }

    public String getLink() {
        return this.link;
    }

    public String getMaxCount() {
        return this.maxCount;
    }

    public String getModelTitle() {
        return this.modelTitle;
    }

    public String getPublishTime() {
        return this.publishTime;
    }

    public String getRefreshTxt() {
        return this.refreshTxt;
    }

    public int getShowAplusDataForFeed() {
        return showAplusDataForFeed;
    }

    public String getShowmore() {
        return this.showmore;
    }

    public String getSite() {
        return this.site;
    }

    public String getSiteType() {
        return this.siteType;
    }

    public String getSortNo() {
        return this.sortNo;
    }

    public String getTarget() {
        return this.target;
    }

    public float getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUnline() {
        return this.unline;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDlist(List<DlistBean> dlist) {
        this.dlist = dlist;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgChecked(String imgChecked) {
        this.imgChecked = imgChecked;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setImgTarget(String imgTarget) {
        this.imgTarget = imgTarget;
    }

    public void setImgstyle(String imgstyle) {
        this.imgstyle = imgstyle;
    }

    public void setInsideTxt(String insideTxt) {
        this.insideTxt = insideTxt;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRefreshTxt(String refreshTxt) {
        this.refreshTxt = refreshTxt;
    }

    /**
     * The annotation only silences the unused-code warning for this setter and changes nothing at
     * run time.
     */
    @SuppressWarnings("unused")
    public void setShowAplusDataForFeed(int showAplusDataForFeed) {
        this.showAplusDataForFeed = showAplusDataForFeed;
    }

    public void setShowmore(String showmore) {
        this.showmore = showmore;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * The annotation here likewise only hides the warning and leaves the setter in place.
     */
    @SuppressWarnings("unused")
    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnline(String unline) {
        this.unline = unline;
    }
}
