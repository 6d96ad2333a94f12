package com.zalnera.android.data.fans.model;

import java.util.ArrayList;

/** A single star: sex, birthday (milliseconds), sign and the groups the star is in. */
public class StarSingleInfoModel extends StarBaseInfoModel {
    private static final long serialVersionUID = 1L;
    public String sex;
    public long birthDay;
    public String starSign;
    public ArrayList<StarGroupRef> groups;
}
