package com.zalnera.android.data.model;

import java.util.Map;

public class CatalogInfo {
    private Map filters;

    public Map getFilters() {
        return filters;
    }

}
