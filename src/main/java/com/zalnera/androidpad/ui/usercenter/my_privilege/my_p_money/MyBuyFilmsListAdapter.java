/*
 * Adapter for a list of BuyFilmItem rows that leaves row creation and binding to
 * BuyFilmViewHolder. The constructor stores the list, activity and inflater in static fields, so
 * the most recently built adapter decides what every holder sees.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

public class MyBuyFilmsListAdapter extends TemplateAdapter<BuyFilmItem> {
    static LayoutInflater inflater;
    private static Activity activity;

    public MyBuyFilmsListAdapter(Activity activity, List<BuyFilmItem> list) {
        super(list);
        BuyFilmViewHolder.items = list;
        MyBuyFilmsListAdapter.activity = activity;
        // With a null activity the inflater from any earlier adapter stays in place.
        if (activity != null) {
            inflater = LayoutInflater.from(activity);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuyFilmViewHolder holder = BuyFilmViewHolder.obtain(convertView, position);
        View itemView;
        // When obtain returns no holder this method returns null instead of a row view.
        if (holder != null) {
            holder.bind(position, items);
            itemView = holder.view;
        } else {
            itemView = null;
        }
        return itemView;
    }
}
