/*
 * Holds an app's store entry: ids, name, summary and description, size, download count and
 * address, icon and version, all strings, plus a developer and a screenshot list as public fields.
 * Serializable, so it can be written and read back with Java serialization.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AppInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * appId and id are separate fields with separate accessors; neither is derived from the other.
     */
    private String appId;
    private String description;
    /**
     * Count and size are strings, so no arithmetic is done on them here.
     */
    private String downloadCount;
    private String downloadUrl;
    private String iconUrl;
    private String id;
    private String name;
    private String size;
    private String summary;
    private String version;
    public String developer;
    /**
     * Starts with no list, so it stays null until something assigns it, unlike AppList.apps.
     */
    public ArrayList<String> screenshots;

    public String getAppId() {
        return appId;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getSummary() {
        return summary;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
