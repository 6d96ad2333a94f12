package com.zalnera.android.data;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.handler.CloudTipsLoader;
import com.zalnera.android.data.model.CloudTipsModel;

/** Loads the tips the server shows at start; see CloudTipsLoader. */
public class CloudTipsManager {

    static final String URL = "http://" + DataCommon.COVER_HOST + "/tips/start.api";

    private static CloudTipsManager instance;

    private final Context context;

    private CloudTipsManager(Context context) {
        this.context = context;
    }

    public static synchronized CloudTipsManager getInstance(Context context) {
        if (instance == null) {
            instance = new CloudTipsManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The tips; their result is not "true" when the call failed. */
    public CloudTipsModel load() {
        return new CloudTipsLoader(context, URL + "?platform=" + DataCommon.platform + DataCommon.addBipParam(context), null)
                .parseCloudTips();
    }
}
