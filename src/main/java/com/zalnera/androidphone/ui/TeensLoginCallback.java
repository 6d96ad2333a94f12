/*
 * Dialog callback for teens mode. canDismiss opens the teens status page when the user is logged
 * in and otherwise starts login. It returns the login state, which is true only for a logged-in
 * user. onCancel does nothing.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.androidphone.ui.teensstyle.TeensDialogCallback;

class TeensLoginCallback implements TeensDialogCallback {

    final MainFragmentActivity mainActivity;

    TeensLoginCallback(MainFragmentActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean canDismiss() {
        boolean isLogin = AccountPreferences.getLogin(this.mainActivity.getApplicationContext());
        if (isLogin) {
            Module$DlistItem dl = new Module$DlistItem();
            dl.target = "native";
            dl.link = "pptv://page/youngpeople/status";
            CategoryLinkRouter.openModel(this.mainActivity, dl, -1);
        } else {
            PPTVAuth.login(this.mainActivity, null);
        }
        return isLogin;
    }
}
