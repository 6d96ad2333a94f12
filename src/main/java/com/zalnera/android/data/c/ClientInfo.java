package com.zalnera.android.data.c;

import com.zalnera.android.data.config.CurrentPlatform;

/** The platform the client runs as; its text is the current data platform. */
public class ClientInfo {

    public static final CurrentPlatform platform = CurrentPlatform.INSTANCE;

    private ClientInfo() {
    }
}
