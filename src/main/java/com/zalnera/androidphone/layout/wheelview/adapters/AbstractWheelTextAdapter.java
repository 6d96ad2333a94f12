/*
 * Sends WheelView's getItemView through getView, so a subclass can change its rows by overriding
 * getView alone; by default the rows are built the base way.
 */
package com.zalnera.androidphone.layout.wheelview.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidphone.layout.wheelview.adapter.BaseWheelTextAdapter;

/**
 * BaseWheelTextAdapter for the adapters that make their rows in getView.
 */
public abstract class AbstractWheelTextAdapter extends BaseWheelTextAdapter {

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        super(context, itemResource);
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        // Calls the base getItemView directly, so getView and getItemView do not call each other
        // in a loop.
        return super.getItemView(index, convertView, parent);
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        return getView(index, convertView, parent);
    }
}
