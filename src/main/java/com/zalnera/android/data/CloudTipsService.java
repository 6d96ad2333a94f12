/*
 * Fetches a place's server tips: a lazily created, synchronized singleton keeps the application
 * context, and getTips has CloudTipsLoader request and parse CloudTipsManager's endpoint for that
 * position.
 */
package com.zalnera.android.data;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.handler.CloudTipsLoader;
import com.zalnera.android.data.model.CloudTipsModel;

/** Loads the tips of a place of the app, by its position code (for example "sdmob"). */
public class CloudTipsService {

    private static CloudTipsService instance;

    private final Context context;

    private CloudTipsService(Context context) {
        this.context = context;
    }

    public static synchronized CloudTipsService getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the process-long singleton never holds a caller's
            // activity.
            instance = new CloudTipsService(context.getApplicationContext());
        }
        return instance;
    }

    public CloudTipsModel getTips(String position) {
        // The same endpoint as CloudTipsManager.load, but queried by position instead of platform.
        return new CloudTipsLoader(context, CloudTipsManager.URL + "?position=" + position + DataCommon.addBipParam(context), null)
                .parseCloudTips();
    }
}
