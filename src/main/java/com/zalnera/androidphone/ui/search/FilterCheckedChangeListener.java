/*
 * Relabels a filter button whenever its checked state flips, building the text from a shared
 * buffer plus a fixed suffix.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.CompoundButton;

class FilterCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SearchFilterNavigation navigation;
    final StringBuffer buffer;
    final String suffix;

    FilterCheckedChangeListener(SearchFilterNavigation navigation, StringBuffer buffer, String suffix) {
        this.navigation = navigation;
        this.buffer = buffer;
        this.suffix = suffix;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setText(buffer.toString() + suffix);
        } else {
            // Unchecked buttons get SearchFilterNavigation.formatText output instead of plain
            // concatenation; the buffer is read at event time, so later edits to it show up.
            buttonView.setText(SearchFilterNavigation.formatText(navigation, buffer.toString(), suffix));
        }
    }
}
