/*
 * Feeds the day wheel from the shared days list, labelling each number with the R.string.day text.
 * The row at the owner's dayIndex is drawn white and the rest grey.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidpad.R;

class DayAdapter extends com.zalnera.androidphone.layout.wheelview.adapter.BaseWheelTextAdapter
{
    final DatePickerDialog owner;
    
    protected DayAdapter(DatePickerDialog owner, Context context)
    {
        super(context, R.layout.picker_item);
        this.owner = owner;
        setItemTextResource(R.id.tv_item);
    }

    @Override
    public int getItemsCount()
    {
        // The count follows the list that refreshDays rebuilds, so it shrinks for short months and
        // for the current month.
        return owner.days.size();
    }

    @Override
    protected CharSequence getItemText(int index)
    {
        return owner.days.get(index) + context.getString(R.string.day);
    }
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        View v = super.getItemView(position, convertView, parent);
        TextView tvItem = (TextView) v.findViewById(R.id.tv_item);
        if (owner.dayIndex == position)
            tvItem.setTextColor(Color.WHITE);
        else
            tvItem.setTextColor(Color.parseColor("#7A7A7A"));
            
        return v;
    }
}
