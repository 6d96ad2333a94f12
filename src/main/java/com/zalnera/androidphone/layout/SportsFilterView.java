/*
 * Horizontal row of text tabs, rebuilt from a list of strings, with each tab given a click
 * listener that knows its position, and one selected tab tracked for highlighting. populate clears
 * both the row and the remembered selection before inflating new items, so setSelection must be
 * called again after every repopulate. The item listener field is package-visible, which lets
 * SportsItemClickListener reach it and report the tapped position.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

/**
 * 
 * 水平滑动的tab
 * 
 */
public class SportsFilterView extends LinearLayout {

    public interface OnItemClickListener {
        /** @return true when the tap selects the filter at position */
        boolean onItemClick(int position);
    }

    
    private Context context;
    private LinearLayout itemContainer;
    
    /**
     * Only one tab is marked selected at a time; this remembers it so the next setSelection can
     * clear it first.
     */
    private View selectedItem;
    /**
     * Package-visible so the per-item listener class can reach the callback.
     */
    SportsFilterView.OnItemClickListener onItemClickListener;
    private LayoutInflater inflater;
    
    private TextView horizontalTitle;
    private FilterGridView filterMenu;
    
    public SportsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sport_filter_order_view, this);
        
        horizontalTitle = (TextView) findViewById(R.id.horizontal_title);
        itemContainer = (LinearLayout) findViewById(R.id.horizontal_list);
        filterMenu = (FilterGridView) findViewById(R.id.filter_menu);
    }
    
    /**
     * A value of -1 for either resource id keeps the item layout's own color or background;
     * setList passes -1 for both. For contents ["A","B","C"], the tabs get positions 0, 1 and 2,
     * which are also their child indices for setSelection.
     */
    public void populate(ArrayList<String> contents, int backgroundRid, int textColorRid) {
        itemContainer.removeAllViews();
        selectedItem = null;
        
        int count = 0;
        
        for (String item : contents) {
            // Inflated without a parent, so the item's size comes from the params passed to
            // addView below, wrap width and full height, not from its XML root.
            View titleItem = inflater.inflate(R.layout.horizontal_text_item, null);
            TextView textItem = (TextView) titleItem.findViewById(R.id.horizontal_text_item_text);
            
            textItem.setText(item);
            if (textColorRid != -1) {
                textItem.setTextColor(context.getResources().getColorStateList(textColorRid));
            }
            if (backgroundRid != -1) {
                textItem.setBackgroundResource(backgroundRid);
            }
            itemContainer.addView(titleItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            // count matches the child index only because the container was emptied at the start of
            // populate.
            textItem.setOnClickListener(new SportsItemClickListener(this, count));
            count++;
            
            AppUtils.postToParent(textItem);
        }
    }
    
    public void setList(ArrayList<String> contents) {
        populate(contents, -1, -1);
    }
    
    public void setOnItemClickListener(SportsFilterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    /**
     * index must be a child position from the last populate, from 0 to the item count minus 1,
     * because getChildAt gives no view outside that range.
     */
    public void setSelection(int index) {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
        selectedItem = itemContainer.getChildAt(index);
        selectedItem.setSelected(true);
    }
    
}
