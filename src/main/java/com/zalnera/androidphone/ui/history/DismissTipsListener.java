/*
 * Hides the fragment's not-logged-in tips view on click and records that the tips were dismissed.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

/**
 * 关闭未登录提示的事件响应器
 */
class DismissTipsListener implements View.OnClickListener {

    final HistoryFragment fragment;

    DismissTipsListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tipsView.setVisibility(View.GONE);
        // The flag is static, so the dismissal is recorded on the HistoryFragment class rather
        // than on this one fragment instance.
        HistoryFragment.tipsDismissed = true;
    }

}
