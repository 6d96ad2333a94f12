package com.zalnera.android.data.config;

/** The platform the player's requests are made for; see CurrentPlatform. */
public class AppConfig {

    public static final CurrentPlatform platform = CurrentPlatform.INSTANCE;

    private AppConfig() {
    }
}
