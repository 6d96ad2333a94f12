/*
 * Shows a list of VideoSubset episodes as a grid of single-line buttons and styles each one by the
 * layout style and the item's selected or disabled state. Style 2 left-aligns the text, uses the
 * landscape background and changes only the text colour per state. Any other style centres the
 * text and switches text appearance and background resources instead. Each button is tagged with
 * its item, so the shared static click listener can read the subset from the clicked view.
 */
package com.zalnera.androidpad.ui.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.zalnera.android.data.model.VideoSubset;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/**
 * 视频剧集
 *
 * style 为 2 时横版，否则竖版
 */

public class SubsetNavGridViewAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Raw list whose elements are cast to VideoSubset when read. It may be null, and getCount then
     * reports 0 rows.
     */
    private final ArrayList items;
    private int style = 1;

    /**
     * 监听
     */
    public static View.OnClickListener itemClickListener;

    public SubsetNavGridViewAdapter(Context c, ArrayList al, int style) {
        this.context = c;
        this.items = al;
        this.style = style;
    }

    /** In the default style (1, vertical). */
    public SubsetNavGridViewAdapter(Context c, ArrayList al) {
        this.context = c;
        this.items = al;
    }

    /**
     * Unlike getCount, this has no null or range check, so a null list, an out-of-range position
     * or a non-VideoSubset element throws here.
     */
    public VideoSubset getItemAt(int position) {
        return (VideoSubset) items.get(position);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Button btnNavItem;

        // convertView is ignored and a new Button is built on every call, so no recycled view can
        // carry over styling from another item.
        btnNavItem = new Button(context);
        btnNavItem.setSingleLine();
        btnNavItem.setEllipsize(TextUtils.TruncateAt.END);

        btnNavItem.setTextColor(Color.WHITE);
        btnNavItem.setTextSize(20);

        // The static listener is read at bind time, so buttons bound before it is assigned keep a
        // null listener.
        btnNavItem.setOnClickListener(itemClickListener);
        if (style == 2) {
            btnNavItem.setGravity(Gravity.LEFT);
        } else {
            btnNavItem.setGravity(Gravity.CENTER);
        }

        // Any failure while binding, such as a bad cast or a null state, is logged and the button
        // is still returned, untitled and with only the base styling above.
        try {
            VideoSubset item = (VideoSubset) items.get(position);

            btnNavItem.setText(item.getTitle());
            btnNavItem.setTag(item);

            if (item.getState().isSelected()) {
                if (style == 2) {
                    btnNavItem.setBackgroundResource(R.drawable.btn_selector_land);
                    btnNavItem.setTextColor(Color.parseColor("#0090ff"));
                } else {
                    btnNavItem.setTextAppearance(context,
                            R.style.subnav_button_text_sel);

                    btnNavItem.setBackgroundResource(R.drawable.btn_selector);
                }
            } else if (item.getState().isDisabled()) {
                if (style == 2) {
                    btnNavItem.setBackgroundResource(R.drawable.btn_selector_land);
                    btnNavItem.setTextColor(Color.GRAY);

                } else {
                    btnNavItem.setTextAppearance(context,
                            R.style.subnav_button_text_sel);

                    btnNavItem.setBackgroundResource(R.drawable.btn_selector_disable);
                }

            } else {
                if (style == 2) {
                    btnNavItem.setBackgroundResource(R.drawable.btn_selector_land);
                    btnNavItem.setTextColor(Color.WHITE);
                } else {
                    // In the vertical style an enabled, unselected item gets the same background
                    // as a disabled one and keeps the white text set earlier.
                    btnNavItem.setBackgroundResource(R.drawable.btn_selector_disable);
                }
            }
        } catch (Exception e) {
            Log.e("SubsetNavGridViewAdapter", "Failed to bind subset at position " + position, e);
        }

        return btnNavItem;
    }
}
