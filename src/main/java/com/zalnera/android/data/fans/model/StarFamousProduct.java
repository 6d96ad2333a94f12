package com.zalnera.android.data.fans.model;

import java.io.Serializable;

/**
 * A well-known work of a star. The star reply fills cid, sid, playCount, title, duration, icon,
 * corner, bgColor and charColor; the product view reads name, cover and the corner text and
 * colours.
 */
public class StarFamousProduct implements Serializable {
    private static final long serialVersionUID = 1L;
    public int cid;
    public int sid;
    public String playCount;
    public String title;
    public String duration;
    public String icon;
    public String corner;
    public String bgColor;
    public String charColor;
    public String name;
    public String cover;
    public String cornerText;
    public String cornerTextColor;
    public String cornerBgColor;
}
