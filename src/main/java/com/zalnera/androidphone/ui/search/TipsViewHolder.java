/*
 * Caches one tips row's title, subtitle and divider views, with a link back to its adapter.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.TextView;

class TipsViewHolder {
	
	TextView titleView;
	
	TextView subtitleView;
	
	View divider;

    final TipsAdapter adapter;

    TipsViewHolder(TipsAdapter adapter) {
        this.adapter = adapter;
    }
}
