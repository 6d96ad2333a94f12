/*
 * A search result category: id, name and result count. Only count can be set after creation.
 */
package com.zalnera.android.data.model;

public class SearchCategory {
    private int count;
    private String id;
    private String name;

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public void setCount(int count) {
        this.count = count;
    }

}
