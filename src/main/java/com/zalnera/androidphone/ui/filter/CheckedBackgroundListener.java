/*
 * Swaps a radio button's background as its checked state changes: the title_bg drawable when
 * checked, a transparent color when not, each read through the styler's context.
 */
package com.zalnera.androidphone.ui.filter;

import android.widget.CompoundButton;

import com.zalnera.androidpad.R;

class CheckedBackgroundListener implements CompoundButton.OnCheckedChangeListener {
    final FilterButtonStyler styler;

    CheckedBackgroundListener(FilterButtonStyler styler) {
        super();
        this.styler = styler;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            buttonView.setBackgroundDrawable(styler.context.getResources().getDrawable(R.drawable.title_bg));
        else
            buttonView.setBackgroundDrawable(styler.context.getResources().getDrawable(android.R.color.transparent));
    }
}
