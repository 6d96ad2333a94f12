/*
 * Behaves the same as ActionClickListener: a click calls login on the stored HistoryFragment.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

/**
 * 登陆点击事件响应器。
 *
 * @see ActionClickListener
 */
class SecondActionClickListener implements View.OnClickListener {

    final HistoryFragment fragment;

    SecondActionClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.login();
    }

}
