package com.zalnera.android.data.fans.model;

import java.io.Serializable;

/** A tab of the fans screen: its id, its icon (name) and its title (url). */
public class FansTagItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public String url;
}
