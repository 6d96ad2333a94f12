/*
 * Holds an app name, a raw channel list, download url and prompt text.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ImageStreamFactory {
    public String appName;
    public ArrayList channels;
    public String downloadUrl;
    public String promptText;

}
