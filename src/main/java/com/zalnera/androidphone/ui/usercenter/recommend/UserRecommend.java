package com.zalnera.androidphone.ui.usercenter.recommend;

import java.io.Serializable;

/**
 * A video recommended to the user, as the recommend service lists it; pictures are full
 * addresses. StackFragment gets it through its arguments.
 */
public class UserRecommend implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String title;
    /** The video type of the catalogue. */
    public int vt;
    public String updateTo;
    public String coverPic;
    public String videoPic;
    /** Length in seconds. */
    public int duration;
    public String score;
    /** The first-level catalogue id. */
    public int cataId;
    /** Second-level catalogue titles, comma separated. */
    public String catalog = "";
    /** Actor names, comma separated. */
    public String actors = "";
}
