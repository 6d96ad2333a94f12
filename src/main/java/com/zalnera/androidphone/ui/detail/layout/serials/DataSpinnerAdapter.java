/*
 * Feeds a string list into the spinner owned by a DataSpinnerView, and reads that view's inflater,
 * resources and current selection. Every row is inflated from the same item layout. Drop-down rows
 * colour the selected position differently, while the closed view always uses the plain title
 * colour.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;

// 数据选择器的数据适配器
class DataSpinnerAdapter extends BaseAdapter {
    /**
     * Stays null until the first non-null setItems call, and getCount and getItemAt treat null as
     * empty.
     */
    private ArrayList<String> items;

    final DataSpinnerView spinner;

    DataSpinnerAdapter(DataSpinnerView spinner) {
        this.spinner = spinner;
    }

    public String getItemAt(int position) {
        // An index past the end gives null instead of throwing, for example position 3 on a
        // three-item list.
        return items == null || position >= items.size() ? null : items.get(position);
    }

    /**
     * A null result is ignored and the previous items stay shown. Otherwise the contents are
     * copied in, so later changes to the result list itself do not reach the adapter.
     */
    public void setItems(ArrayList<String> result) {
        if (result == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(result);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = spinner.inflater.inflate(R.layout.layout_sprots_commentator_item, parent , false);
        }
        ((TextView)convertView).setText(items.get(position));
        // Drop-down rows are recycled, so every row sets its colour on each pass, and a reused
        // view never keeps the highlight.
        if (spinner.spinner.getSelectedItemPosition() == position) {
            ((TextView)convertView).setTextColor(spinner.getResources().getColor(R.color.default_bule_color));
        } else {
            ((TextView)convertView).setTextColor(spinner.getResources().getColor(R.color.live_title));
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = spinner.inflater.inflate(R.layout.layout_sprots_commentator_item, parent , false);
            // Padding is cleared only for the closed-spinner view, and only when it is first
            // inflated. Drop-down rows keep whatever padding the layout gives.
            convertView.setPadding(0, 0, 0, 0);
        }
        ((TextView)convertView).setTextColor(spinner.getResources().getColor(R.color.live_title));
        ((TextView)convertView).setText(items.get(position));
        return convertView;
    }

}
