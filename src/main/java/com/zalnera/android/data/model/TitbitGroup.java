/*
 * Keeps titbit items in three lists that are created once and never replaced. The getters hand out
 * these live lists, so callers fill and clear them directly; there are no setters.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一部影片的花絮，分三组：getInteractive() 互动，getTrailers() 预告片，getBonus() 彩蛋
 */
public class TitbitGroup {
    private final List<TitbitItem> interactive = new ArrayList<TitbitItem>();
    private final List<TitbitItem> trailers = new ArrayList<TitbitItem>();
    private final List<TitbitItem> bonus = new ArrayList<TitbitItem>();

    /** 互动 */
    public List<TitbitItem> getInteractive() {
        return interactive;
    }

    /** 预告片 */
    public List<TitbitItem> getTrailers() {
        return trailers;
    }

    /** 彩蛋 */
    public List<TitbitItem> getBonus() {
        return bonus;
    }
}
