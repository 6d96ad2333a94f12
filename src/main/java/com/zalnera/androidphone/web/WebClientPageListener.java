package com.zalnera.androidphone.web;

/**
 * Tells the screen's WebClient when a page starts (its buttons go) and when it has loaded (they
 * come back).
 */
class WebClientPageListener implements PageStateListener {

    final WebClient client;

    WebClientPageListener(WebClient client) {
        this.client = client;
    }

    @Override
    public void onPageStart(String url) {
        client.hideOverlay(url);
    }

    @Override
    public void onPageEnd(String url) {
        client.showOverlay(url);
    }
}
