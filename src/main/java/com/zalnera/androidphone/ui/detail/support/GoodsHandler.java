/*
 * Delivers goods results on the looper of the thread that created the GoodsLoader. It forwards
 * only replies whose arg1 matches the loader's latest request number.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.detail.model.data.DetailSection;

class GoodsHandler extends Handler {

    final GoodsLoader loader;
    
    GoodsHandler(GoodsLoader loader) {
        super();
        this.loader = loader;
    }
    @Override
    public void handleMessage(Message msg) {
        // Example: after two loadGoods calls requestSeq is 2, so a late reply tagged 1 is dropped.
        if (msg == null || msg.arg1 != loader.requestSeq) {
            return;
        }

        switch (msg.what) {
        case 1:
            if (loader.listener != null) {
                loader.listener.onGoodsLoaded((DetailSection)msg.obj);
            }
            break;
        case 2:
            if (loader.listener != null) {
                loader.listener.onGoodsFailed();
            }
            break;
        default:
            break;
        }
    }

}
