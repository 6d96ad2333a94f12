/*
 * Receives goods results on the GoodsHandler's thread; only the newest loadGoods request reaches
 * it.
 */
package com.zalnera.androidphone.ui.detail.support;

import com.zalnera.androidphone.ui.detail.model.data.DetailSection;

public interface GoodsCallback {

    /**
     * 获取成功
     */
    public void onGoodsLoaded(DetailSection goods);

    /**
     * 获取失败
     */
    public void onGoodsFailed();
}
