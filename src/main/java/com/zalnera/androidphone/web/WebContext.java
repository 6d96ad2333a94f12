/*
 * Mutable holder for the context, title and URL handed to components; the Activity constructor
 * fills only the context.
 */
package com.zalnera.androidphone.web;

import android.app.Activity;
import android.content.Context;

public class WebContext {

    public Context context;
    public String title;
    public String url;

    public WebContext() {}

    public WebContext(Activity context) {
        this.context = context;
    }
}
