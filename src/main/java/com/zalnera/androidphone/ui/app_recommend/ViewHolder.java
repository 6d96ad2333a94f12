/*
 * Keeps the looked-up views of one must-have list row together with the adapter that made it, so
 * the row's parts are held in one place.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** The views of one app_must_listitem row of AppMustListFragment's list. */
class ViewHolder {

    final AppMustListFragment.AppMustListAdapter adapter;

    TextView name;
    TextView desc;
    AsyncImageView icon;
    TextView size;
    TextView hot;
    Button downloadButton;
    View navTitleLayout;
    TextView navTitle;
    View navFirstLine;
    TextView markLabel;

    ViewHolder(AppMustListFragment.AppMustListAdapter adapter) {
        this.adapter = adapter;
    }
}
