/*
 * Holds a count, a next-page key and a list of LivePragram entries.
 */
package com.zalnera.android.data.model.live;

import java.util.ArrayList;

public class LivePragramList {
    public int count;
    public String nextKey;
    public ArrayList<LivePragram> pragrams;

}
