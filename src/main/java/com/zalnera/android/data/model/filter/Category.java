/*
 * A name with a raw, untyped item list; both are read-only here and null until assigned.
 */
package com.zalnera.android.data.model.filter;

import java.util.ArrayList;

public class Category {
    private ArrayList items;
    private String name;

    public ArrayList getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

}
