package com.zalnera.androidphone.web;

class NoOpWebCallback implements WebCallback {

    final CommonWebViewClient client;

    NoOpWebCallback(CommonWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(String arg0) {
    }

    @Override
    public void onError(int arg0, String arg1) {
    }

    @Override
    public void onCancel() {
    }
}
