/*
 * Click handler that opens the set-password page as a native deep link and then finishes the
 * TeensStyleActivity.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.view.View;

import com.zalnera.android.data.model.category.Module$DlinkItem;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class SetPasswordClickListener implements View.OnClickListener {

    final TeensStyleActivity activity;

    SetPasswordClickListener(TeensStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Module$DlinkItem dlinkItem = new Module$DlinkItem();
        // isSet is 0 when teens mode is already open and 1 otherwise, so a user who has not turned
        // it on gets isSet=1.
        dlinkItem.link = "pptv://page/youngpeople/settingpassword?isSet="
                + (activity.teensOpened ? 0 : 1);
        dlinkItem.target = "native";
        CategoryLinkRouter.openModel(this.activity, dlinkItem, -1);
        this.activity.finish();
    }
}
