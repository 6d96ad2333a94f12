/*
 * Describes one entry of a DataBean's dlist: text, image and size, link and target strings, plus a
 * list of HotareaBean entries. Apart from that list every value is a string, and the accessors
 * only store and return them. Some fields have a getter but no setter, so outside code can fill
 * them only by writing the private fields directly, for example through reflection-based
 * deserialization.
 */
package com.zalnera.androidphone.ui.cms.model;

import java.io.Serializable;
import java.util.List;

public class DlistBean implements Serializable {
    private String bgimg;
    /**
     * cid, datetime, index, sid and sTitle have no setter, so an instance made with new keeps them
     * null.
     */
    private String cid;
    private String cornerIcon;
    private String cover;
    private String datetime;
    private String descTitle;
    private String description;
    private String detaillink;
    private String sid;
    /**
     * Stored and returned as the same list reference with no copy, so edits made through
     * getHotarea change this entry; null until set.
     */
    private List<HotareaBean> hotarea;
    private String img;
    /**
     * Height and width are held as strings, so a caller that sizes an image must parse them and
     * cope with null or non-numeric text.
     */
    private String imgHeight;
    private String imgWidth;
    private String index;
    private String link;
    private String remark;
    private String subtitle;
    private String target;
    private String title;
    private String titleHead;
    private String sTitle;

    public String getBgimg() {
        return this.bgimg;
    }

    public String getCid() {
        return this.cid;
    }

    public String getCornerIcon() {
        return this.cornerIcon;
    }

    public String getCover() {
        return this.cover;
    }

    public String getDatetime() {
        return this.datetime;
    }

    public String getDescTitle() {
        return this.descTitle;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDetaillink() {
        return this.detaillink;
    }

    public List<HotareaBean> getHotarea() {
        return this.hotarea;
    }

    public String getImg() {
        return this.img;
    }

    public String getImgHeight() {
        return this.imgHeight;
    }

    public String getImgWidth() {
        return this.imgWidth;
    }

    public String getIndex() {
        return this.index;
    }

    public String getLink() {
        return this.link;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getSid() {
        return sid;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTarget() {
        return this.target;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleHead() {
        return this.titleHead;
    }

    /**
     * The lower-case s keeps the JavaBeans property name as sTitle; renamed to getSTitle,
     * introspection would report the property as STitle.
     */
    public String getsTitle() {
        return sTitle;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public void setCornerIcon(String cornerIcon) {
        this.cornerIcon = cornerIcon;
    }

    public void setDescTitle(String descTitle) {
        this.descTitle = descTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetaillink(String detaillink) {
        this.detaillink = detaillink;
    }

    public void setHotarea(List<HotareaBean> hotarea) {
        this.hotarea = hotarea;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleHead(String titleHead) {
        this.titleHead = titleHead;
    }
}
