/*
 * Callback that ignores every outcome; the web view client passes it when dispatching navigation
 * URLs, so component results there reach nobody.
 */
package com.zalnera.androidphone.web;

class NoOpWebCallback implements WebCallback {

    final CommonWebViewClient client;

    NoOpWebCallback(CommonWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(String jsonValue) {
    }

    @Override
    public void onError(int errCode, String errMsg) {
    }

    @Override
    public void onCancel() {
    }
}
