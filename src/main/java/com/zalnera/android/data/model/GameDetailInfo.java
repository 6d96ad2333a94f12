/*
 * Describes one game: category, description, screenshot list, size, update time, uploader and
 * version. All are private with getters only, and all but the screenshot list are strings.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class GameDetailInfo {
    private String category;
    private String description;
    /**
     * The getter returns this list object itself, so a caller's edits change this record.
     */
    private ArrayList<String> screenshots;
    /**
     * Size and update time are plain text, so their units and format are whatever was stored.
     */
    private String size;
    private String updateTime;
    private String uploader;
    private String version;

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getScreenshots() {
        return screenshots;
    }

    public String getSize() {
        return size;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUploader() {
        return uploader;
    }

    public String getVersion() {
        return version;
    }

}
