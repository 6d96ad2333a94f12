/*
 * Works like the detail error listener but maps failures through getRequestErrorCode. The thread
 * passes it when filling videos for a virtual detail, and the errorCode it stores is what the
 * thread reports if the list stays empty.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.network.HttpUtils.HttpListener;
import com.zalnera.androidphone.common.NetErrorMapper;

class DetailLoadFailureListener extends HttpListener {
    final VodDetailLoadThread thread;

    DetailLoadFailureListener(VodDetailLoadThread vodDetailLoadThread) {
        this.thread = vodDetailLoadThread;
    }

    @Override
    public void httpStateError(int statueCode, Exception e) {
        thread.errorCode = NetErrorMapper.getRequestErrorCode(statueCode, e);
    }
}
