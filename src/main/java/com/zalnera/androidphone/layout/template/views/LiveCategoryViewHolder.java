/*
 * Holder for a live category card. It holds an icon and title, the enclosing category layout, and
 * three program slots, each with its own layout, title and hot marker.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class LiveCategoryViewHolder {

    AsyncImageView icon;

    TextView title;

    View program0Layout;

    View program1Layout;

    View program2Layout;

    TextView program0Title;

    TextView program1Title;

    TextView program2Title;

    ImageView program0Hot;

    ImageView program1Hot;

    ImageView program2Hot;

    /**
     * Outer layout of the category block, looked up by layout_category.
     */
    View categoryLayout;

    /**
     * Looks up every field by fixed id in the given view. The three slots map to ids ending in 0,
     * 1 and 2, so code that fills slot n uses the fields with the same digit. A view of the wrong
     * type under an id makes its cast throw.
     */
    public static LiveCategoryViewHolder create(View view) {
        LiveCategoryViewHolder vh = new LiveCategoryViewHolder();
        vh.categoryLayout = view.findViewById(R.id.layout_category);
        vh.icon = (AsyncImageView) view.findViewById(R.id.iv_icon);
        vh.title = (TextView) view.findViewById(R.id.tv_title);
        vh.program0Layout = view.findViewById(R.id.layout_program_0);
        vh.program1Layout = view.findViewById(R.id.layout_program_1);
        vh.program2Layout = view.findViewById(R.id.layout_program_2);
        vh.program0Title = (TextView) view.findViewById(R.id.tv_program_title_0);
        vh.program1Title = (TextView) view.findViewById(R.id.tv_program_title_1);
        vh.program2Title = (TextView) view.findViewById(R.id.tv_program_title_2);
        vh.program0Hot = (ImageView) view.findViewById(R.id.iv_program_hot_0);
        vh.program1Hot = (ImageView) view.findViewById(R.id.iv_program_hot_1);
        vh.program2Hot = (ImageView) view.findViewById(R.id.iv_program_hot_2);
        return vh;
    }

}
