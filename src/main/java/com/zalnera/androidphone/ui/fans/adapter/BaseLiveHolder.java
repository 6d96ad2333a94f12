/*
 * Per-row state shared by live list rows: the bound model, its computed status code and the player
 * container.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import android.view.ViewGroup;

import com.zalnera.android.data.fans.model.LiveModel;

/**
 * Base live view holder.
 */
public class BaseLiveHolder {

    public LiveModel model;
    public int status;
    public ViewGroup playView;
}
