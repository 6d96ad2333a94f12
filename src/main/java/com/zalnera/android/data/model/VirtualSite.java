/*
 * Describes a source site with its id, title, logo, video count and list of videos, plus a mode
 * and a download flag whose values are the string constants below.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VirtualSite implements Serializable {
    private static final long serialVersionUID = 2327667686638423266L;
    public static final String MODE_PLAYER = "1";
    public static final String MODE_INNER_BROWSER = "2";
    public static final String MODE_SYSTEM_BROWSER = "3";
    public static final String MODE_NONE = "4";

    public static final String DOWNLOAD_ALLOW = "0";
    public static final String DOWNLOAD_DENY = "1";

    public int siteid;

    public int total;

    public String title;

    public String logo;

    public String mode;

    public String denydownload;

    /**
     * videos starts as an empty list.
     */
    public ArrayList<Video> videos = new ArrayList<Video>();
}
