/*
 * Adapter for a list of strings whose rows come from PMoneyViewHolder. The inflater and activity
 * are static and replaced by each new adapter, while the callback belongs to this instance and is
 * handed to every holder it obtains.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;
import com.zalnera.androidpad.utils.ItemCallback;

public class PMoneyListAdapter extends TemplateAdapter<String> {
    static LayoutInflater inflater;
    static Activity activity;
    private ItemCallback callback;

    public PMoneyListAdapter(Activity activity, String[] values, ItemCallback callback) {
        super(values);
        inflater = LayoutInflater.from(activity);
        PMoneyListAdapter.activity = activity;
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing convertView lets obtain reuse a recycled row; the holder then binds the value at
        // this position from items.
        PMoneyViewHolder holder = PMoneyViewHolder.obtain(position, convertView, callback);
        holder.bind(position, items);
        return holder.view;
    }
}
