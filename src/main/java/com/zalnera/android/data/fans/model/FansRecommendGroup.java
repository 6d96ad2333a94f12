package com.zalnera.android.data.fans.model;

import java.util.ArrayList;

/** The tabs of the fans screen. */
public class FansRecommendGroup {
    public ArrayList<FansTagItem> items;
}
