package com.zalnera.android.data.sports.model;

import java.io.Serializable;

/**
 * A competition tab of the sports live list: id, name, icons, whether the user may remove it
 * (cancelable) or move it (editable), and its type ("1" a competition of rounds).
 */
public class Competition implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public String icon;
    public String iconUrl;
    public String bottomImg;
    public String type;
    public boolean cancelable;
    public boolean editable;
}
