package com.zalnera.android.data.fans.loader;

import android.content.Context;

import com.zalnera.android.data.fans.handler.FansDetailRequest;
import com.zalnera.android.data.fans.model.detail.FansDetailInfo;

/** Loads the detail of a live show for a user. */
public class FansDetailLoader {

    private final Context context;

    public FansDetailLoader(Context context) {
        this.context = context;
    }

    /** null when the detail could not be loaded. */
    public FansDetailInfo loadDetail(Context context, long contentId, String username) {
        return FansDetailRequest.load(context != null ? context : this.context, contentId, username);
    }
}
