package com.zalnera.android.data.model;

import java.util.HashMap;

public class FilterResult {
    private HashMap filters;

    public HashMap getFilters() {
        return filters;
    }

}
