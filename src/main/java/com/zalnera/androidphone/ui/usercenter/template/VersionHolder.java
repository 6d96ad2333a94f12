/*
 * Caches the version row's title and update views and keeps its VersionTemplate; the update
 * callback toggles these views once the check returns.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;
import android.widget.TextView;

public class VersionHolder {
    public TextView title;
    public View updateLayout;
    public TextView updateText;
    public View updateIcon;
    final VersionTemplate owner;

    public VersionHolder(VersionTemplate versionTemplate) {
        owner = versionTemplate;
    }
}
