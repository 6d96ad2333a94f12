package com.zalnera.androidphone.ui.category;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.android.util.DisplayUtil;

/**
 * Keeps the short video tiles of the grid apart: the same gap on each side of every tile.
 */
class ShortVideoItemDecoration extends RecyclerView.ItemDecoration {

    final ShortVideoEnergyFragment fragment;

    ShortVideoItemDecoration(ShortVideoEnergyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = DisplayUtil.dip2px(fragment.context, 2);
        outRect.set(gap, gap, gap, gap);
    }
}
