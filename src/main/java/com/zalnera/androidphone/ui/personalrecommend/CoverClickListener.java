/*
 * Routes a tap on a recommended cover to CategoryLinkRouter, passing the cover view's context and
 * its viewFrom value.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

/** The recommended cover was tapped: its item opens where its link points. */
class CoverClickListener implements View.OnClickListener {

    final RecommendCoverView view;
    final Module$DlistItem item;

    CoverClickListener(RecommendCoverView view, Module$DlistItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A cover bound without an item ignores taps.
        if (item != null) {
            CategoryLinkRouter.openModel(view.context, item, view.viewFrom);
        }
    }
}
