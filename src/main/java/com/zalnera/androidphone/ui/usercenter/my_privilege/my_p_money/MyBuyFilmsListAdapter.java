/*
 * List adapter over purchase orders. The constructor stores the list in BuyRecordViewHolder.orders
 * and sets the static inflater that BuyRecordViewHolder.obtain needs. getView delegates to the
 * holder and returns null when no holder could be made.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

public class MyBuyFilmsListAdapter extends TemplateAdapter<OrderItem> {
    static LayoutInflater inflater;
    private static Activity activity;


    public MyBuyFilmsListAdapter(Activity activity, List<OrderItem> orders) {
        super(orders);
        BuyRecordViewHolder.orders = orders;
        MyBuyFilmsListAdapter.activity = activity;
        if (null != activity) {
            // With a null activity the static inflater keeps its earlier value, which may be null,
            // and obtain then returns null.
            inflater = LayoutInflater.from(activity);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuyRecordViewHolder holder = BuyRecordViewHolder.obtain(convertView, position);
        if (holder != null) {
            holder.bindItem(position, items);
            return holder.itemView;
        }

        return null;
    }

}
