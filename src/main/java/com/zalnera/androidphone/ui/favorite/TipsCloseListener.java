/*
 * Closes the login tips bar for good through the static flag. When the grid's set height equals
 * the content container's height, it grows the grid by the tips bar's last laid-out height and
 * relayouts the container.
 */
package com.zalnera.androidphone.ui.favorite;

import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.androidpad.R;

class TipsCloseListener implements View.OnClickListener {
    final FavoriteFragment fragment;

    TipsCloseListener(FavoriteFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.tipsView.setVisibility(View.GONE);
        FavoriteFragment.tipsClosed = true;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment.recyclerView.getLayoutParams();
        if (layoutParams.height == fragment.rootView.findViewById(R.id.content).getHeight()) {
            layoutParams.height += fragment.tipsView.getHeight();
            fragment.rootView.findViewById(R.id.content).requestLayout();
        }
    }
}
