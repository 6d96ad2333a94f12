/*
 * Carries one app of a category list as a serializable bean: its name, description, icon URL,
 * package name and an AppDetail for its download. Each field is set through its own setter and
 * read back unchanged.
 */
package com.zalnera.android.data.appstore.bean;

import com.zalnera.android.data.model.AppDetail;

import java.io.Serializable;

/** An app of a partner store category list: name, description, icon, package, and its download detail. */
public class AppInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private String iconUrl;
    private String packageName;
    /**
     * Serializing an AppInfo also writes this object, so whenever it is set AppDetail must be
     * serializable too, or writing the AppInfo fails.
     */
    private AppDetail detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * The package name that identifies the app on the device, kept apart from the display name
     * above.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** Where it downloads from (getDownloadUrl). */
    public AppDetail getDetail() {
        return detail;
    }

    public void setDetail(AppDetail detail) {
        this.detail = detail;
    }
}
