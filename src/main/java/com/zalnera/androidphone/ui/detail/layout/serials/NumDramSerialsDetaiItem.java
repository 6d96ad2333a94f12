/*
 * A horizontal row of five equal-weight episode-number cells, each inflated from
 * channel_detail_item_select_num and tagged with a ViewHolder for later binding. initLayout sizes
 * the cells from one third of the screen width, and the constructor calls it before addItems.
 * Example: a 1080 px wide screen with 24 px padding gives a column of 360 px, a cell width of (360
 * - 96) / 5 = 52 px and a height of 41 px.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.IconLayout;

public class NumDramSerialsDetaiItem extends LinearLayout {

    private int columnWidth;

    private int itemPadding;

    private int itemWidth;


    private Context context;

    public NumDramSerialsDetaiItem(Context context) {
        this(context, null);
    }

    public NumDramSerialsDetaiItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
        addItems();
    }


    private void initLayout() {
        setOrientation(HORIZONTAL);
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_14);
        int paddingEnd = getResources().getDimensionPixelSize(R.dimen.dp_8);
        getResources().getDimensionPixelSize(R.dimen.dp_9);

        setPadding(paddingLeft, 0, paddingEnd, 0);

        itemPadding = getResources().getDimensionPixelSize(R.dimen.dp_8);
        columnWidth = context.getResources().getDisplayMetrics().widthPixels /3;
        // Subtracts four gaps of itemPadding from the column and splits the rest five ways. This
        // width is used only to derive the height.
        itemWidth = (columnWidth - itemPadding * 4) / 5;

    }


    /**
     * 添加五个item
     */
    public void addItems() {

        for (int i = 0; i <5 ; i++) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.channel_detail_item_select_num, null);
            ViewHolder holder = new ViewHolder();
            // Width 0 with weight 1 splits the row evenly, so the actual width ignores itemWidth.
            // The height is four fifths of itemWidth.
            LayoutParams lp = new LayoutParams(0, itemWidth * 4 / 5, 1.0f);
            // Right padding on each cell creates the gap between neighbours.
            convertView.setPadding(0, 0, itemPadding, 0);
            holder.title = (TextView) convertView.findViewById(R.id.text);
            holder.iconLayout = (IconLayout) convertView.findViewById(R.id.icon_layout);
            holder.image = (ImageView) convertView.findViewById(R.id.download_icon);

            convertView.setTag(holder);

            addView(convertView, i, lp);

        }

    }


}
