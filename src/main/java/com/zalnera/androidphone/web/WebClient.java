package com.zalnera.androidphone.web;

/**
 * The screen around a web page: it lays its own buttons over the page when a page has loaded
 * (showOverlay) and takes them away when the next one starts (hideOverlay).
 */
public interface WebClient {

    void showOverlay(String url);

    void hideOverlay(String url);
}
