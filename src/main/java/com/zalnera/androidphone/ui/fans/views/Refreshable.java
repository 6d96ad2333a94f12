/*
 * Declares a single no-argument refresh callback for implementers to provide.
 */
package com.zalnera.androidphone.ui.fans.views;

public interface Refreshable {
    void refresh();
}
