/*
 * Holds one app-store update entry as plain data. Version, icon, link, name and sid sit behind
 * getters and setters, while gPackageName and type are public fields with no accessors.
 */
package com.zalnera.android.data.model;

public class AppStoreUpdate {
    private String version;
    private String icon;
    private String link;
    private String name;
    private String sid;
    /**
     * These two fields are assigned and read directly, so nothing here checks or normalises what
     * callers put in them.
     */
    public String gPackageName;
    public String type;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

}
