/*
 * Holds a comment writer's account name, nick name, icon, vip level and gender as a serializable
 * bean with plain getters and setters.
 */
package com.zalnera.android.data.commentsv3.model;

import java.io.Serializable;

/** The writer of a comment. vip is the level the service sends, null for none. */
public class UserBeanModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * CommentResult shows this name when nick_name is null or empty.
     */
    private String user_name;
    private String nick_name;
    private String icon;
    private String vip;
    /**
     * A primitive int, so it reads 0 when the service never set it.
     */
    private int gender;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
