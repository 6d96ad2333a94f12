package com.zalnera.android.data.model;

public class AppDetail {
    public String downloadUrl;
    private String iconUrl;
    private String id;
    private String name;
    private String packageName;
    private String businessId;
    private String url;
    public String source;
    public String type;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
