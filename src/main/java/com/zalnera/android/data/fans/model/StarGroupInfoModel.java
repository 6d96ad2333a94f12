package com.zalnera.android.data.fans.model;

import java.util.ArrayList;

/** A group: when it was founded (milliseconds) and its members. */
public class StarGroupInfoModel extends StarBaseInfoModel {
    private static final long serialVersionUID = 1L;
    public long foundTime;
    public ArrayList<StarGroupMember> members;
}
