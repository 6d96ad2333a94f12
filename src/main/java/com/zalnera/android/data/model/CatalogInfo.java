package com.zalnera.android.data.model;

import java.util.HashMap;
import java.util.Map;

/** The filters a category list offers: "catalog", "area" and "year", each a String[] of values. */
public class CatalogInfo {
    private Map<String, String[]> filters = new HashMap<String, String[]>();

    public Map<String, String[]> getFilters() {
        return filters;
    }

    public void putFilter(String name, String[] values) {
        filters.put(name, values);
    }

}
