/*
 * A popular search term with its category and count. The count is text, not a number.
 */
package com.zalnera.android.data.model;

public class SearchHotWord {
    private String category;
    private String count;
    private String name;

    public String getCategory() {
        return category;
    }

    public String getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

}
