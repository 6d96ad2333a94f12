/*
 * Opens the young-people mode status page for a logged-in user by routing a native link through
 * CategoryLinkRouter, and starts the login flow otherwise.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class YoungPeopleClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    YoungPeopleClickListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        // Both the router and the login call need the activity, so a detached fragment does
        // nothing.
        if (fragment.getActivity() == null || fragment.getContext() == null) {
            return;
        }

        if (AccountPreferences.getLogin(fragment.getContext())) {

            // The item is built by hand with a "native" target so the router opens the in-app
            // status page for this link.
            Module$DlistItem dlistItem = new Module$DlistItem();
            dlistItem.target = "native";
            dlistItem.link = "pptv://page/youngpeople/status";
            CategoryLinkRouter.openModel(fragment.getActivity(),
                    dlistItem, -1);

        } else {
            // An empty Bundle array fills the varargs extras.
            PPTVAuth.login(fragment.getActivity(), null, new Bundle[0]);
        }
    }
}
