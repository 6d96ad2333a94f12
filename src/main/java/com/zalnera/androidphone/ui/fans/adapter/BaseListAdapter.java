/*
 * Keeps a generic item list for an Android list adapter and answers the BaseAdapter count, item
 * and id queries from it, leaving getView to subclasses; setItems refills the owned list and
 * redraws.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items;
    public Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<T>();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A null argument is ignored and keeps the current items; otherwise the elements are copied
     * into the adapter's own list, so later changes to the caller's list are not seen.
     */
    public void setItems(List<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public T getItem(int position) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change when items are reordered.
        return position;
    }

}
