package com.zalnera.android.data;

import android.content.Context;

import com.zalnera.android.data.handler.AbstractDataHandler;

/** Starts the data layer for the pad: the handlers get the application and its channel. */
public class DataManager {

    private static DataManager instance;

    private Context context;

    public DataManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager(null);
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        AbstractDataHandler.init(this.context, DataConfig.getChannel());
    }
}
