/*
 * A no-argument hook that OverlapImageClickListener runs after it reports a click.
 */
package com.zalnera.androidphone.layout.template.views;

public interface ClickCallback {
    public void onCallback();
}
