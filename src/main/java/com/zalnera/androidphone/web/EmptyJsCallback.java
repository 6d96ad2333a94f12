/*
 * Discards every result of a URL dispatched from CommonWebViewClient2, where a WebCallback is
 * required but no answer goes back to the page.
 */
package com.zalnera.androidphone.web;

class EmptyJsCallback implements WebCallback {
    final CommonWebViewClient2 owner;

    EmptyJsCallback(CommonWebViewClient2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onSuccess(String data) {
    }

    @Override
    public void onCancel() {
    }
}
