/*
 * Opens the search page on tap by building a native link item and handing it to CategoryLinkRouter
 * with the code 26.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.android.data.model.category.Module$DlistItem;

class GameSearchClickListener implements View.OnClickListener {
    final GameLiveActivity activity;

    GameSearchClickListener(GameLiveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The item is built fresh on each click, so no state carries over between taps.
        Module$DlistItem dItem = new Module$DlistItem();
        dItem.link = "pptv://page/search";
        dItem.target = "native";
        CategoryLinkRouter.openModel(activity, dItem, 26);
    }
}
