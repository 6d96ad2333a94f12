package com.zalnera.androidphone.utils;

/**
 * The member service's reply about the user's P-money goes to the loader, which reads, keeps and
 * reports the amount; a failed request is reported as an error.
 */
class PMoneyPpLoaderCallback implements HttpLoader.Callback {

    final PMoneyLoader loader;

    PMoneyPpLoaderCallback(PMoneyLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoaded(String reply) {
        loader.loadPMoneyData(reply);
    }

    @Override
    public void onFailed(Exception error) {
        loader.onPMoneyError(error);
    }
}
