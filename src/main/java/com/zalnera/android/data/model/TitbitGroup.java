package com.zalnera.android.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一部影片的花絮，分三组：a() 互动，b() 预告片，c() 彩蛋
 */
public class TitbitGroup {
    private final List<TitbitItem> interactive = new ArrayList<TitbitItem>();
    private final List<TitbitItem> trailers = new ArrayList<TitbitItem>();
    private final List<TitbitItem> bonus = new ArrayList<TitbitItem>();

    /** 互动 */
    public List<TitbitItem> a() {
        return interactive;
    }

    /** 预告片 */
    public List<TitbitItem> b() {
        return trailers;
    }

    /** 彩蛋 */
    public List<TitbitItem> c() {
        return bonus;
    }
}
