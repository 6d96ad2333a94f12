/*
 * The item list is final and created with the object, so it is never null. Callers add items to
 * the returned list directly.
 */
package com.zalnera.android.data.model.sports;

import java.util.ArrayList;

/**
 * 赛事列表的一组筛选项（如赛季、节目类型）：组名和它的各项
 */
public class FilterGroup {
    private final ArrayList<FilterItem> items = new ArrayList<FilterItem>();
    private String name;

    public ArrayList<FilterItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
