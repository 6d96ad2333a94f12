package com.zalnera.android.data.model.filter;

public class FilterGroup {
    private String name;
    private String values;

    public String getName() {
        return name;
    }

    public String getValues() {
        return values;
    }

}
