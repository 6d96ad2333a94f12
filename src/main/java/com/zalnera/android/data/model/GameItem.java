/*
 * Describes one downloadable game entry: its id, name and package name; icon, logo, badge type,
 * tag, category and description; download url, apk path, size and download count; and rating,
 * score, source, status, uploader and version. Every field is private, with a getter and no
 * setter, and the class has no constructor that takes values. So a new instance holds null, 0 or
 * 0.0f in every field.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class GameItem implements Serializable {
    /**
     * A fixed id lets serialized copies still load after compatible edits: fields added later read
     * back as defaults, but changing a field's type breaks reading.
     */
    private static final long serialVersionUID = 1L;

    private String apkPath;
    private String appLink;
    private int badgeType;
    private String category;
    private String description;
    private String downloadUrl;
    /**
     * The download count is kept as text, so sorting or summing it needs parsing first.
     */
    private String downloads;
    private String iconUrl;
    private String id;
    private String logo;
    private String name;
    private String packageName;
    /**
     * Rating and score are two separate floats, and nothing here derives one from the other.
     */
    private float rating;
    private float score;
    private String size;
    private String source;
    private String status;
    private String tag;
    private String uploader;
    private String version;

    public String getApkPath() {
        return apkPath;
    }

    public String getAppLink() {
        return appLink;
    }

    public int getBadgeType() {
        return badgeType;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public float getRating() {
        return rating;
    }

    public float getScore() {
        return score;
    }

    public String getSize() {
        return size;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getUploader() {
        return uploader;
    }

    public String getVersion() {
        return version;
    }

}
