/*
 * Single-method listener interface handed a URL string through onUrlChanged.
 */
package com.zalnera.androidphone.web;

public interface UrlChangeListener {
    void onUrlChanged(String url);
}
