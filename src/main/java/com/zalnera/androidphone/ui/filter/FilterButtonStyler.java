/*
 * Gives filter radio buttons a common look: a fixed height from resources, equal weight, centered
 * text sized in pixels, padding, and a listener that swaps the background with the checked state.
 * styleGroup applies this to each child of a RadioGroup.
 */
package com.zalnera.androidphone.ui.filter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.androidpad.R;

public class FilterButtonStyler {
    final Context context;

    public FilterButtonStyler(Context context) {
        super();
        this.context = context;
    }

    public void styleButton(RadioButton button) {
        int verPadding = context.getResources().getDimensionPixelSize(R.dimen.template_filter_fast_tb_padding);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.template_filter_fast_tb_item_margin);
        // RadioGroup is a LinearLayout, so weight 1 gives each button an equal share of spare
        // width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int height = context.getResources().getDimensionPixelSize(R.dimen.template_fast_filter_height);
        layoutParams.height = height;
        layoutParams.weight = 1.0F;
        button.setLayoutParams(layoutParams);
        float text_size = context.getResources().getDimension(R.dimen.template_filter_title);
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it twice.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, verPadding, padding, verPadding);
        button.setOnCheckedChangeListener(new CheckedBackgroundListener(this));
    }

    public void styleGroup(RadioGroup group) {
        int count = group.getChildCount();
        // Every child is cast to RadioButton, so the group must hold only radio buttons.
        for (int i = 0; i < count; i++) {
            styleButton((RadioButton) group.getChildAt(i));
        }
    }
}
