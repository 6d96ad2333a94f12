/*
 * Handles messages for the user-center entry fragment's handler: message 0 carries the module
 * list, which replaces fragment.modules before showLeftTree draws it.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.category.Module;

import java.util.ArrayList;

class UserCenterHandlerCallback implements Handler.Callback {
    final UserCenterEntryFragment fragment;

    UserCenterHandlerCallback(UserCenterEntryFragment userCenterEntryFragment) {
        fragment = userCenterEntryFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // While the activity is finishing, every message is left unhandled; the cast requires the
        // fragment to hold an Activity context.
        if (fragment.context == null || ((Activity) fragment.context).isFinishing()) {
            return false;
        }

        switch (msg.what) {

            case 0:
                fragment.modules = (ArrayList<Module>) msg.obj;
                fragment.showLeftTree();
                return true;
        }
        // Any code other than 0 is reported as unhandled.
        return false;
    }
}
