package com.zalnera.android.data.model;

import java.util.ArrayList;

/**
 * A named group: the phone's episode-intro group (name, description, items), and the pad's channel
 * group of the VIP tree and the home widget (a tree node with its channels and a display style).
 */
public class ChannelGroup extends TreeNode {

    private String description;

    public ArrayList<ChannelInfo2> channels;

    private int style; // 1: 带简介的大条目

    private ArrayList<NamedValue> items;

    public ArrayList<NamedValue> getItems() {
        return items;
    }

    public void setItems(ArrayList<NamedValue> items) {
        this.items = items;
    }

    public String getTitle() {
        return getName();
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Linear search where the first match wins among duplicates. Returns null when items is null
     * or nothing matches. Every item must have a non-null key, or equals throws.
     */
    public NamedValue findItem(String key) {
        if (items != null) {
            for (NamedValue item : items) {
                if (item.key.equals(key)) {
                    return item;
                }
            }
        }
        return null;
    }


}
