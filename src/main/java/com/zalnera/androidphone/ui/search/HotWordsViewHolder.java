/*
 * Keeps the icon and the four text views (tag, count, title, subtitle) of one hot-words row, plus
 * its adapter.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

class HotWordsViewHolder {
    final HotWordsAdapter adapter;
    ImageView iconView;
    TextView tagView, countView, titleView, subtitleView;

    HotWordsViewHolder(HotWordsAdapter adapter) {
        this.adapter = adapter;
    }
}
