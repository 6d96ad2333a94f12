/*
 * Forwards HTTP error notifications to the owning CloudTipsLoader's callback after the base
 * listener has handled them; if no callback was supplied, the error is only handled by the base
 * listener.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.network.HttpUtils;

class CloudTipsListener extends HttpUtils.HttpListener {

    final CloudTipsLoader owner;

    CloudTipsListener(CloudTipsLoader owner) {
        this.owner = owner;
    }

    @Override
    public void httpStateError(int errorStatus, Exception e) {
        super.httpStateError(errorStatus, e);
        if(owner.callback != null) {
            owner.callback.onError();
        }
    }

}
