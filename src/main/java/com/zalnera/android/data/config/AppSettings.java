package com.zalnera.android.data.config;

/**
 * App-wide values of the pad screens: whether push is off, the platform (platform and PLATFORM
 * read the current one) and the widget data address.
 */
public class AppSettings {

    public static boolean pushDisabled;
    public static final CurrentPlatform platform = CurrentPlatform.INSTANCE;
    public static final CurrentPlatform PLATFORM = CurrentPlatform.INSTANCE;
    public static final String widgetUrl = "http://cover.api.example/recommand/widget/recomm_bigpic/";

    private AppSettings() {
    }
}
