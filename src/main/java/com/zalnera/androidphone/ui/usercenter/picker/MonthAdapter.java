/*
 * Supplies the month wheel of DatePickerDialog from the shared static months list. Each label is
 * the month value plus the month suffix string, and the entry at the owner's monthIndex is drawn
 * white and the others grey.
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
 * The Class MonthAdapter.
 */
class MonthAdapter extends AbstractWheelTextAdapter{

    final DatePickerDialog owner;

    protected MonthAdapter(DatePickerDialog ownerPickerDialog, Context context) {
        super(context, R.layout.picker_item);
        this.owner = ownerPickerDialog;
        setItemTextResource(R.id.tv_item);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View view = super.getView(index, convertView, parent);
        TextView textView = (TextView)view.findViewById(R.id.tv_item);
        // The highlight follows owner.monthIndex only when getView runs, so the owner must notify
        // the adapter after changing the index.
        if(owner.monthIndex == index) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(Color.parseColor("#7A7A7A"));
        }
        return view;
    }

    @Override
    public int getItemsCount() {
        return DatePickerDialog.months.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return DatePickerDialog.months.get(index) + context.getString(R.string.month);
    }

}
