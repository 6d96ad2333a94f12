/*
 * Flips the clicked view's selected state on every click, so repeated clicks alternate between
 * selected and unselected.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class CheckableToggleClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    CheckableToggleClickListener(RegisterActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(!view.isSelected());
    }
}
