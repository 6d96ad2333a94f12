package com.zalnera.android.data.handler.dip;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.http.task.HttpTask;
import com.zalnera.android.network.HttpUtils;

/**
 * A pay-per-view request: the bundle goes as the query of the given address, followed by the
 * common client parameters.
 */
abstract class BaseDipHandler<T> extends HttpTask<Bundle, T> {

    private final Context context;
    private final String url;

    BaseDipHandler(Context context, Bundle params, String url) {
        super(params);
        this.context = context;
        this.url = url;
    }

    @Override
    protected String getUrl() {
        return url + HttpUtils.generateQuery(params) + DataCommon.addBipParam(context);
    }
}
