package com.zalnera.androidphone.ui.download.pad;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

/**
 * Sizes the folder grid to its rows, capped at the content height minus the bulk bar. It
 * recomputes only when layoutManager.getItemCount() differs from the last value.
 */
class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GridLayoutManager layoutManager;
    final int topSpacing;
    final int bottomSpacing;
    int lastCount;
    final DownloadFolderFragment fragment;

    GridLayoutListener(DownloadFolderFragment fragment, GridLayoutManager layoutManager, int topSpacing, int bottomSpacing) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void onGlobalLayout() {
        if (lastCount != layoutManager.getItemCount()) {
            lastCount = layoutManager.getItemCount();
            int totalHeight = 0;
            int itemHeight = 0;
            for (int i = 0; i < lastCount; i++) {
                // There is one row per 4 items, and every row uses the first non-null findViewByPosition(i) height.
                // The last row gets topSpacing: for 10 items, rows start at 0, 4 and 8, and 8 ==
                // 10 / 4 * 4.
                if (i % 4 == 0) {
                    int spacing = 0;
                    if (i == lastCount - 4 || i == lastCount / 4 * 4) {
                        spacing = topSpacing;
                    } else {
                        spacing = bottomSpacing;
                    }
                    if (itemHeight == 0 && layoutManager.findViewByPosition(i) != null) {
                        itemHeight = layoutManager.findViewByPosition(i).getHeight();
                    }
                    totalHeight += itemHeight + spacing;
                }
            }
            int scrollViewHeight = fragment.rootView.findViewById(R.id.download_content).getHeight() - fragment.allPauseStartLayout.getHeight();
            if (totalHeight > 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fragment.recyclerView.getLayoutParams();
                if (totalHeight >= scrollViewHeight) {
                    lp.height = scrollViewHeight;
                } else {
                    lp.height = totalHeight;
                }
                fragment.rootView.findViewById(R.id.download_content).requestLayout();
            }
        }
    }
}
