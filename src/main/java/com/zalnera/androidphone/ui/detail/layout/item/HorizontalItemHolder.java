/*
 * View references for one item of a horizontal select list, plus a link to the owning select view;
 * only the owner is set by the constructor, and the view fields start null.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.IconLayout;

final class HorizontalItemHolder {

    final BaseHorizontalSelectView owner;

    AsyncImageView image;

    TextView dramaName;

    IconLayout iconLayout;

    View container;

    HorizontalItemHolder(BaseHorizontalSelectView owner) {
        this.owner = owner;
    }
}
