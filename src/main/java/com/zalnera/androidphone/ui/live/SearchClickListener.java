/*
 * Opens the in-app search page when clicked. It builds a list item with a search page link and a
 * "native" target, then passes it with the activity and the value 26 to
 * CategoryLinkRouter.openModel.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.android.data.model.category.Module$DlistItem;

class SearchClickListener implements View.OnClickListener {
    final TVListActivity activity;

    SearchClickListener(TVListActivity tVListActivity) {
        this.activity = tVListActivity;
    }

    @Override
    public void onClick(View v) {
        Module$DlistItem item = new Module$DlistItem();
        item.link = "pptv://page/search";
        item.target = "native";
        CategoryLinkRouter.openModel(activity, item, 26);
    }
}
