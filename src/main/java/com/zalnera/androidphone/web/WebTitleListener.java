package com.zalnera.androidphone.web;

/** Hears the title of the page a web view has loaded. */
public interface WebTitleListener {
    void onTitleReceived(String title);
}
