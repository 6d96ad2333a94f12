package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ChannelGroup {

    private String name;

    private String description;

    private ArrayList<NamedValue> items;

    public ArrayList<NamedValue> getItems() {
        return items;
    }

    public void setItems(ArrayList<NamedValue> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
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
