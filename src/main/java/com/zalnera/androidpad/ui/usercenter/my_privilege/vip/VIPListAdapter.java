/*
 * Adapter for VipPackage rows built by VipViewHolder. The inflater and activity are static and
 * replaced by each new adapter, and the adapter keeps only the holder of the row it bound most
 * recently.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege.vip;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.VipPackage;
import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

public class VIPListAdapter extends TemplateAdapter<VipPackage> {
    static LayoutInflater inflater;
    static Activity activity;
    /**
     * Overwritten on every getView call, so it follows the list's drawing order, not any
     * selection.
     */
    private VipViewHolder holder;

    public VIPListAdapter(Activity activity, List<VipPackage> list) {
        super(list);
        inflater = LayoutInflater.from(activity);
        VIPListAdapter.activity = activity;
    }

    // Option of the row bound last, or null before any row was bound.
    public VipOption getCurrentOption() {
        return holder == null ? null : holder.option;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder receives the whole list with the position and binds itself from both.
        holder = VipViewHolder.obtain(position, convertView, items);
        holder.bind();
        return holder.view;
    }
}
