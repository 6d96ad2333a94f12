package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AppInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appId;
    private String description;
    private String downloadCount;
    private String downloadUrl;
    private String iconUrl;
    private String id;
    private String name;
    private String size;
    private String summary;
    private String version;
    public String developer;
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

}
