/*
 * Click handler that routes to the change-password page as a native deep link through
 * CategoryLinkRouter, then finishes the owning TeensStyleActivity.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlinkItem;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class ChangePasswordClickListener implements View.OnClickListener {

    final TeensStyleActivity activity;

    ChangePasswordClickListener(TeensStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Module$DlinkItem dlinkItem = new Module$DlinkItem();
        dlinkItem.link = "pptv://page/youngpeople/changepassword";
        dlinkItem.target = "native";
        CategoryLinkRouter.openModel(this.activity, dlinkItem, -1);
        // Finishing after routing removes the teens-style screen from the back stack, so Back does
        // not return to it.
        this.activity.finish();
    }
}
