/*
 * An id and a name, both strings, exposed only through getters.
 */
package com.zalnera.android.data.model.filter;

public class CategoryItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
