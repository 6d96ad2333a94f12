/*
 * Runs on its looper's thread and turns load results into fragment callbacks: message 0 calls
 * onLoadSuccess, message 1 calls onLoadFailed, and any other code is ignored.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;

/**
 * 更新数据UI.
 */
class CartoonRankHandler extends Handler {

    final CartoonRankFragment fragment;

    CartoonRankHandler(CartoonRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.onLoadSuccess();
                break;
            case 1:
                fragment.onLoadFailed();
                break;
            default:
                break;
        }
    }
}
