/*
 * Supplies suggestion rows for the search box's AutoCompleteTextView. Each row is a
 * search_tip_item TextView showing one string from the tips array, and filtering goes to a
 * TipsFilter that getFilter creates once and reuses. addTip collects strings into a separate set,
 * so the rows shown change only when tips itself is assigned.
 */
package com.zalnera.androidpad.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 提示输入框adapter
 * 
 */
public class TipsAdapter extends BaseAdapter implements Filterable {

    Context context;

    String[] tips;

    /**
     * A set, so adding the same tip twice keeps one copy; null and empty strings are ignored.
     */
    Set uniqueTips = new HashSet();

    private Filter filter;

    private LayoutInflater inflater;

    public TipsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addTip(String tip) {
        if(null!=tip&&!tip.equals(""))
        uniqueTips.add(tip);
    }

    @Override
    public int getCount() {
        // Zero rows while tips is still null.
        return tips == null ? 0 : tips.length;
    }

    @Override
    public Filter getFilter() {
        Logger.e("****");
        if (filter == null)
            filter = new TipsFilter(this);
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return (tips != null) ? tips[position] : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView == null) {
            view = (TextView) inflater.inflate(R.layout.search_tip_item, null);

        } else {
            view = (TextView) convertView;
        }
        String tip = (String) getItem(position);
        view.setText(tip);
        return view;
    }

}
