/*
 * Feeds the city wheel from the owner's current city list, showing each city's name. The row at
 * the owner's cityIndex is drawn white and every other row grey.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidpad.R;

class CityAdapter extends com.zalnera.androidphone.layout.wheelview.adapter.BaseWheelTextAdapter
{
    final LocationPickerDialog owner;
    
    protected CityAdapter(LocationPickerDialog owner, Context context)
    {
        super(context, R.layout.picker_item);
        this.owner = owner;
        setItemTextResource(R.id.tv_item);
    }

    @Override
    public int getItemsCount()
    {
        return owner.cities.size();
    }

    @Override
    protected CharSequence getItemText(int index)
    {
        return owner.cities.get(index).name;
    }
    
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        View v = super.getItemView(position, convertView, parent);
        TextView tvItem = (TextView) v.findViewById(R.id.tv_item);
        // The colour depends on cityIndex, so the listeners call notifyDataChanged after changing
        // that index to redraw the rows.
        if (owner.cityIndex == position)
            tvItem.setTextColor(Color.WHITE);
        else
            tvItem.setTextColor(Color.parseColor("#7A7A7A"));
            
        return v;
    }
}
