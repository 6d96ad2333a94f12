/*
 * On click, builds a native navigation item that points at the user-center history page and routes
 * it from the popup activity through PageLinkRouter.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.utils.PageLinkRouter;

class OpenHistoryClickListener implements View.OnClickListener {

    final HistoryPopupActivity activity;

    OpenHistoryClickListener(HistoryPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Module$DlistItem nav = new Module$DlistItem();
        // Marks the item as a native link, which matches the handleNativeItem call below.
        nav.target = "native";
        nav.link = "pptv://page/usercenter/history";
        PageLinkRouter.handleNativeItem(activity, nav, 26);
    }

}
