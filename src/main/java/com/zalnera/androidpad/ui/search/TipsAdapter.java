/*
 * Supplies single-line dropdown rows for search suggestions held in a plain string array. The
 * array field is package-visible, and getCount and getItem treat a null array as no suggestions.
 * getFilter hands out a lazily built SuggestionFilter tied to this adapter.
 */
package com.zalnera.androidpad.ui.search;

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

/**
 * An       adapter for suggestions while searching.
 */
public class TipsAdapter extends BaseAdapter implements Filterable {
   
	
	/**
	 * Replaced as a whole array; null means there is nothing to show.
	 */
	String[] suggestions;
    
    private Filter filter;
    Context context;
    private LayoutInflater inflater;
    
    public TipsAdapter(Context context) {
    	this.context = context;
    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return suggestions == null ? 0 : suggestions.length;
    }

    public Filter getFilter() {
    	Logger.e("****");
        // One filter instance is created on the first request and returned again on later calls.
        if (filter == null) {
            filter = new SuggestionFilter(this);
        }
        return filter;
    }
    
    public Object getItem(int position) {
        return suggestions != null ? suggestions[position] : null;
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Recycled views are reused as they are. New ones are inflated without a parent, and the
        // layout's root must be a TextView for the cast to succeed.
        if (convertView == null) {
            tv = (TextView) (convertView = inflater.inflate(R.layout.simple_dropdown_item_1line, null));   
        } else {
            tv = (TextView) convertView;
        }
        tv.setText((String)getItem(position));
        return convertView;
    }
}
