/*
 * List adapter over a PMoneyItem array. getView gets a PMoneyViewHolder through obtain, passing
 * the login helper, then binds the item at the position. The constructor sets the static inflater
 * and activity that every instance shares.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;
import com.zalnera.androidphone.utils.LoginHelper;

public class PMoneyListAdapter extends TemplateAdapter<PMoneyItem> {

    /**
     * Static, so each new adapter overwrites the inflater and activity for all instances.
     */
    static LayoutInflater inflater;
    static Activity activity;
    private LoginHelper moneyHelper;

    public PMoneyListAdapter(Activity activity, PMoneyItem[] items, LoginHelper moneyHelper) {
        super(items);
        inflater = LayoutInflater.from(activity);
        PMoneyListAdapter.activity = activity;
        this.moneyHelper = moneyHelper;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PMoneyViewHolder holder = PMoneyViewHolder.obtain(position, view, moneyHelper);
        holder.bind(position, items);
        return holder.itemView;
    }
}
