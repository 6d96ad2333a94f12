/*
 * Records a failed HTTP detail request on the loading thread by passing the status code and
 * exception to NetErrorMapper.getNetworkErrorCode. The result is stored in the thread's errorCode,
 * which the thread later sends as arg1 of its failure message.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.network.HttpUtils.HttpListener;
import com.zalnera.androidphone.common.NetErrorMapper;

class DetailLoadErrorListener extends HttpListener {
    final VodDetailLoadThread thread;

    DetailLoadErrorListener(VodDetailLoadThread vodDetailLoadThread) {
        this.thread = vodDetailLoadThread;
    }

    @Override
    public void httpStateError(int statueCode, Exception e) {
        thread.errorCode = NetErrorMapper.getNetworkErrorCode(statueCode, e);
    }
}
