/*
 * Owns one untyped filters HashMap, final and empty at construction.
 */
package com.zalnera.android.data.model;

import java.util.HashMap;

public class FilterResult {
    private final HashMap filters = new HashMap();

    public HashMap getFilters() {
        return filters;
    }

}
