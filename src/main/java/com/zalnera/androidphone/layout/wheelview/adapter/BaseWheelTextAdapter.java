/*
 * Supplies WheelView rows: subclasses give the count and each item's text, and getItemView
 * inflates the row layout and fills in that text. Registered observers, such as a wheel's data
 * observer, are run by notifyDataChanged so the wheel rebuilds its rows.
 */
package com.zalnera.androidphone.layout.wheelview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a WheelView: each is inflated from a layout, and its text view (the one named by
 * setItemTextResource, else the row itself) shows getItemText.
 */
public abstract class BaseWheelTextAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    private final int itemResource;
    private int itemTextResource;
    private final List<Runnable> observers = new ArrayList<Runnable>();

    protected BaseWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItemView(int index, View convertView, ViewGroup parent) {
        // An index out of range gives null, and WheelView's row building skips null rows.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(itemResource, parent, false);
        }
        // With no text resource set and a TextView as the row, the row itself gets the text;
        // otherwise the view found by id gets it, and if none is found the row is left unchanged.
        TextView text = itemTextResource == 0 && convertView instanceof TextView
                ? (TextView) convertView : (TextView) convertView.findViewById(itemTextResource);
        if (text != null) {
            text.setText(getItemText(index));
        }
        return convertView;
    }

    /** Tells the wheels that show this adapter to draw their rows again. */
    public void notifyDataChanged() {
        // Observers run over a copy, so one may unregister itself while running.
        for (Runnable observer : new ArrayList<Runnable>(observers)) {
            observer.run();
        }
    }

    public void registerObserver(Runnable observer) {
        observers.add(observer);
    }

    public void unregisterObserver(Runnable observer) {
        observers.remove(observer);
    }
}
