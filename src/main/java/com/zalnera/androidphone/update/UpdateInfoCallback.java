package com.zalnera.androidphone.update;

import java.util.ArrayList;

/**
 * Receives the update list that LoadUpdateInfoTask fetched, on the main thread; null when the
 * request failed.
 */
public abstract class UpdateInfoCallback {
    public abstract void onResult(ArrayList<UpdateInfo> result);
}
