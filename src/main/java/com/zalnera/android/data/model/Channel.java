/*
 * Describes a channel page on top of VideoDetail: identity and layout values, a list of tiles of
 * type P, and a fee and sub-video list used by an older pad detail layout. deepClone produces an
 * independent copy of the whole object graph by writing it through Java serialization and reading
 * it back. Every object reachable from the channel must therefore be Serializable.
 */
package com.zalnera.android.data.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 频道详情
 */
public class Channel extends VideoDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;// 频道ID
    private int editable;// 是否可编辑
    private String name;// 频道名字
    private int showcount;// 图标列数
    private int imgtype;// 图标类型
    /**
     * Public and never initialized here, so it stays null until assigned.
     */
    public ArrayList<P> pList;// 瓦块列表

    // pad 旧版详情页：资费和分集
    private String fee;
    /**
     * Null until setSubVideos is called; the getter returns the held list itself, so changes made
     * by callers affect this channel.
     */
    private ArrayList<SubVideo> subVideos;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public ArrayList<SubVideo> getSubVideos() {
        return subVideos;
    }

    public void setSubVideos(ArrayList<SubVideo> subVideos) {
        this.subVideos = subVideos;
    }


    /**
     * 深度克隆
     *
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public Object deepClone() throws IOException, ClassNotFoundException {
        // 将对象写到流里
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // Writing fails with NotSerializableException if any reachable field, such as the
        // sub-videos, holds a non-serializable object; transient fields come back with default
        // values.
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(this);
        // 从流里读出来
        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
        ObjectInputStream oi = new ObjectInputStream(bi);
        // The result is a fresh graph that shares no mutable objects with this instance. It is
        // returned as Object, so callers must cast it to Channel.
        return (oi.readObject());
    }

    public int getEditable() {
        return editable;
    }

    public String getId() {
        return id;
    }

    public int getImgtype() {
        return imgtype;
    }

    public String getName() {
        return name;
    }

    public int getShowcount() {
        return showcount;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgtype(int imgtype) {
        this.imgtype = imgtype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowcount(int showcount) {
        this.showcount = showcount;
    }

    /**
     * 瓦块
     */
    public static class P implements Serializable {

        private static final long serialVersionUID = 1L;
        //个性化推荐
        private String recId;//推荐id
        //CMS 栏目 或运营部位
        private String cid;// 栏目cid
        private int editable;// 是否可编辑
        private int display;// 是否展示
        private int type;// 点击类型
        private String img;// 图片url
        private String title;// 标题
        /**
         * Kept alongside the int type field; the two are set independently and neither setter
         * updates the other.
         */
        private String clickType; //点击类型
        private String tInfo; //扩展字段

        public String getCid() {
            return cid;
        }

        public String getClickType() {
            return clickType;
        }

        public int getDisplay() {
            return display;
        }

        public int getEditable() {
            return editable;
        }

        public String getImg() {
            return img;
        }

        public String getRecId() {
            return recId;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String gettInfo() {
            return tInfo;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setClickType(String clickType) {
            this.clickType = clickType;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        public void setEditable(int editable) {
            this.editable = editable;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void settInfo(String tInfo) {
            this.tInfo = tInfo;
        }
    }
}
