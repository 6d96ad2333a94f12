/*
 * Opens the search page by building a native item for the search page link and routing it through
 * CategoryLinkRouter.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class QuickSearchClickListener implements View.OnClickListener {

    final ChannelListQuickActivity activity;

    QuickSearchClickListener(ChannelListQuickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Module$DlistItem mItem = new Module$DlistItem();
        mItem.link = "pptv://page/search";
        mItem.target = "native";
        // The view-from code 26 is passed through unchanged with a null source.
        CategoryLinkRouter.openModel(activity, mItem, 26);
    }

}
