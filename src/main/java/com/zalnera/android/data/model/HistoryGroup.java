/*
 * Pairs a history group's title with its details text, both read-only.
 */
package com.zalnera.android.data.model;

public class HistoryGroup {
    private String details;
    private String title;

    public String getDetails() {
        return details;
    }

    public String getTitle() {
        return title;
    }

}
