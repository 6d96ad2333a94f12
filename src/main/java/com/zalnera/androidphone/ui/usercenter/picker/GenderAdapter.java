/*
 * Supplies the gender wheel's labels from the dialog's items array. The row at the dialog's
 * selectedIndex is drawn white and the others grey. The scroll and changing listeners update
 * selectedIndex and call notifyDataChanged, so the colors follow the wheel.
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
 * The Class GenderAdapter.
 */
class GenderAdapter extends AbstractWheelTextAdapter{

    final GenderPickerDialog dialog;

    protected GenderAdapter(GenderPickerDialog ownerPickerDialog, Context context) {
        super(context, R.layout.picker_item);
        this.dialog = ownerPickerDialog;
        setItemTextResource(R.id.tv_item);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View v = super.getView(index, convertView, parent);
        TextView textView = (TextView)v.findViewById(R.id.tv_item);
        // The color is recomputed on each getView, so rows redrawn after selectedIndex changes
        // pick up the new highlight.
        if(dialog.selectedIndex == index) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(Color.parseColor("#7A7A7A"));
        }
        return v;
    }

    @Override
    public int getItemsCount() {
        return dialog.items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return dialog.items[index];
    }
}
