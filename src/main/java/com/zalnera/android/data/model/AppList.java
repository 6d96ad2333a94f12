/*
 * Wraps a list of AppInfo that starts empty, not null.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class AppList {
    public ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

}
