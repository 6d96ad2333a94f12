package com.zalnera.androidphone.ui.favorite;

import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.androidpad.R;

/**
 * Closes the login tip for the rest of the process.
 */
class TipsCloseListener implements View.OnClickListener {
    final FavoriteFragment a;

    TipsCloseListener(FavoriteFragment f) {
        a = f;
    }

    @Override
    public void onClick(View v) {
        a.tipsView.setVisibility(View.GONE);
        FavoriteFragment.tipsClosed = true;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) a.recyclerView.getLayoutParams();
        // If the list already fills the content area, it grows by the tip's height to take the
        // freed space. For example, 1000 + 80 gives 1080.
        if (layoutParams.height == a.rootView.findViewById(R.id.content).getHeight()) {
            layoutParams.height += a.tipsView.getHeight();
            a.rootView.findViewById(R.id.content).requestLayout();
        }
    }
}
