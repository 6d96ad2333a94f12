/*
 * Names a tab and holds its ChannelInfo2 items; name has no setter.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ChannelTab {
    private String name;
    public ArrayList<ChannelInfo2> items;

    public String getName() {
        return name;
    }

}
