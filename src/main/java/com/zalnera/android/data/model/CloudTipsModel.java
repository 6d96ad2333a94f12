/*
 * Holds a cloud settings reply: a result string, a list of activity entries (CloudAct) and
 * switches such as user level, blocked channels, cloud mode, push and display flags. Fields
 * nothing sets keep their defaults: userLevel 12, pushGetui true, pushDefault 1, softShow,
 * update360Show false and sdMobileShow 0, and the strings null. Entries go in only through addAct
 * and come out through getActs.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class CloudTipsModel implements Serializable {

    /**
     * Created eagerly, so getActs never returns null; it returns the live list, so changes made
     * through it show in the model.
     */
    private ArrayList<CloudAct> actList = new ArrayList<CloudAct>();
    private String result;

    public ArrayList<CloudAct> getActs() {
        return actList;
    }

    /**
     * Appends in call order with no check for duplicates or null.
     */
    public void addAct(CloudAct cloudAct) {
        actList.add(cloudAct);
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    private String blackChannels;
    /**
     * Stays 12 unless setUserLevel runs.
     */
    private int userLevel = 12;

    public String getBlackChannels() {
        return blackChannels;
    }

    public void setBlackChannels(String blackChannels) {
        this.blackChannels = blackChannels;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Reads update360Show; the getter and setter drop the Show suffix.
     */
    public boolean getUpdate360() {
        return update360Show;
    }

    public void setUpdate360(boolean update360Show) {
        this.update360Show = update360Show;
    }

    private boolean update360Show;

    public boolean getSoftShow() {
        return softShow;
    }

    public void setSoftShow(boolean softShow) {
        this.softShow = softShow;
    }

    private boolean softShow = false;

    public String getCldMode() {
        return cldMode;
    }

    public void setCldMode(String cldMode) {
        this.cldMode = cldMode;
    }

    private String cldMode;

    private int sdMobileShow;

    public int getSdMobileShow() {
        return sdMobileShow;
    }

    public void setSdMobileShow(int sdMobileShow) {
        this.sdMobileShow = sdMobileShow;
    }

    public boolean getPushGetui() {
        return pushGetui;
    }

    /**
     * The argument is named showPush, but it is stored in pushGetui.
     */
    public void setPushGetui(boolean showPush) {
        this.pushGetui = showPush;
    }

    private boolean pushGetui = true;

    public int getPushDefault() {
        return pushDefault;
    }

    public void setPushDefault(int push) {
        this.pushDefault = push;
    }

    private int pushDefault = 1;

    /**
     * One activity entry; getId and setId map to actId, and setType writes ctype, which getCtype
     * reads.
     */
    public static class CloudAct implements Serializable {
        private int actId; // 活动ID
        private int ctype; // 派发形式
        private String icon; // 图标
        private String msg; // 消息
        private String clink; // 链接
        private String img; // 图片
        private String showing;
        private String times; // 播放次数

        public int getId() {
            return actId;
        }

        public void setId(int id) {
            this.actId = id;
        }

        public int getCtype() {
            return ctype;
        }

        public void setType(int type) {
            this.ctype = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getLink() {
            return clink;
        }

        public void setLink(String link) {
            this.clink = link;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getShowing() {
            return showing;
        }

        public void setShowing(String sh) {
            this.showing = sh;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
