/*
 * Supplies the year wheel of DatePickerDialog from the shared static years list. Each year value
 * gets the year suffix string appended, and the entry at the owner's yearIndex is drawn white and
 * the others grey.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.wheelview.adapters.AbstractWheelTextAdapter;

/**
 * The Class YearAdapter.
 */
class YearAdapter extends AbstractWheelTextAdapter{

    final DatePickerDialog owner;

    /**
     * Rows are inflated from picker_item with their text placed in tv_item, the id getView looks
     * up to recolor.
     */
    protected YearAdapter(DatePickerDialog ownerPickerDialog, Context context) {
        super(context, R.layout.picker_item);
        this.owner = ownerPickerDialog;
        setItemTextResource(R.id.tv_item);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View v = super.getView(index, convertView, parent);
        TextView textView = (TextView)v.findViewById(R.id.tv_item);
        // The color follows owner.yearIndex only when getView runs, so rows refresh only after the
        // owner notifies the adapter of a new index.
        if(owner.yearIndex == index) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(Color.parseColor("#7A7A7A"));
        }
        return v;
    }

    @Override
    public int getItemsCount() {
        return DatePickerDialog.years.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Each label is the year value followed by the year suffix (R.string.year is the pad's
        // "Year: " label).
        return DatePickerDialog.years.get(index) + context.getString(R.string.picker_year_suffix);
    }

}
