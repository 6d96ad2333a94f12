/*
 * Receives vote results from SupportHandler; onSupportEmpty gets a newly constructed model.
 */
package com.zalnera.androidphone.ui.detail.support;

import com.zalnera.androidphone.ui.detail.model.data.ShortDramaSupportModel;

public interface SupportCallback {

    /**
     * 加载成功
     */
    public void onSupportLoaded(ShortDramaSupportModel support);

    /**
     * 加载失败
     */
    public void onSupportEmpty(ShortDramaSupportModel support);
}
