/*
 * Describes an app or game for the download screens: name, package, version, icon, download
 * address and the path of a downloaded package. Three setters write the one icon field, so
 * whichever of setIconUrl, setIcon or setLogo runs last decides what getIconUrl returns.
 */
package com.zalnera.android.data.model;

public class AppDetail {
    /**
     * Public as well as behind its getter and setter, so both ways read and write the same value.
     */
    public String downloadUrl;
    private String iconUrl;
    private String id;
    private String name;
    private String packageName;
    /**
     * businessId, status, downloads and rating have setters but no getters in this class.
     */
    private String businessId;
    private String url;
    /**
     * source and type are public fields with no accessors.
     */
    public String source;
    public String type;
    private String version;
    private String status;
    private String apkPath;
    private String downloads;
    private float rating;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** 应用的图标地址 */
    public void setIcon(String icon) {
        this.iconUrl = icon;
    }

    /** 游戏的 logo，即它的图标地址 */
    public void setLogo(String logo) {
        this.iconUrl = logo;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** 已下载的安装包路径 */
    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

}
