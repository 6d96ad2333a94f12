/*
 * Fetches the user's sign-in info text and, once loading completes, stores it as the owner's
 * defaultParam before asking the owner for the current month's sign record.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import com.zalnera.android.data.DataService;
import com.zalnera.androidphone.ui.pageload.PageLoadCallback;

class SignInfoCallback implements PageLoadCallback {

    private String signInfo;

    final UserBaseInfoView owner;

    SignInfoCallback(UserBaseInfoView view) {
        this.owner = view;
    }

    @Override
    public void onError() {
        // Code 1 is the code UserBaseInfoHandler uses for a network error toast that also clears
        // loginPending.
        owner.handler.sendEmptyMessage(1);
    }

    @Override
    public void loadPage(String username) {
        signInfo = DataService.get(owner.context).getUserSignInfo();
        //真实请求
    }

    @Override
    public void onComplete(String username) {
        if (signInfo!=null) {
            owner.defaultParam = signInfo;
            owner.getCurrentMonthSignRecord();
        } else {
            owner.handler.sendEmptyMessage(1);
        }
    }
}
