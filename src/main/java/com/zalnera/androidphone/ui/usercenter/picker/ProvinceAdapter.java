/*
 * Feeds the province wheel from the owner's province list, showing each name. The row at
 * provinceIndex is drawn white and the rest grey.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidpad.R;

class ProvinceAdapter extends com.zalnera.androidphone.layout.wheelview.adapter.BaseWheelTextAdapter
{
    final LocationPickerDialog owner;
    
    protected ProvinceAdapter(LocationPickerDialog owner, Context context)
    {
        super(context, R.layout.picker_item);
        this.owner = owner;
        setItemTextResource(R.id.tv_item);
    }

    @Override
    public int getItemsCount()
    {
        return owner.provinces.size();
    }

    @Override
    protected CharSequence getItemText(int index)
    {
        return owner.provinces.get(index).name;
    }
    
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        View v = super.getItemView(position, convertView, parent);
        TextView tvItem = (TextView) v.findViewById(R.id.tv_item);
        if (owner.provinceIndex == position)
            tvItem.setTextColor(Color.WHITE);
        else
            tvItem.setTextColor(Color.parseColor("#7A7A7A"));

        return v;
    }
}
