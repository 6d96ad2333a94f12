/*
 * Forwards a click on the view it is attached to into the stored HistoryFragment's login method.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

/**
 * 登陆点击事件响应器
 */
class ActionClickListener implements View.OnClickListener {

    final HistoryFragment fragment;

    ActionClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.login();
    }

}
