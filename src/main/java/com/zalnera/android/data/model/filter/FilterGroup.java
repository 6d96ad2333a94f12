package com.zalnera.android.data.model.filter;

import java.util.ArrayList;

/** One filter of a category list (catalog, area, year...): its name and the values it offers. */
public class FilterGroup {
    private String name;
    private final ArrayList<FilterValue> values = new ArrayList<FilterValue>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<FilterValue> getValues() {
        return values;
    }
}
