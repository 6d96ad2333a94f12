/*
 * Holder that caches a footer-search row's container, name, count, description and divider views,
 * together with the template that owns the row.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class FooterSearchViewHolder {

    final FooterSearchTemplate template;

    LinearLayout container;

    TextView nameView;

    TextView countView;

    TextView descView;

    View divider;

    FooterSearchViewHolder(FooterSearchTemplate template) {
        this.template = template;
    }

}
