/*
 * Closes CategoryWebActivity outright with finish, instead of going through onBackPressed.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class WebCloseClickListener implements View.OnClickListener {

    final CategoryWebActivity activity;

    WebCloseClickListener(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
