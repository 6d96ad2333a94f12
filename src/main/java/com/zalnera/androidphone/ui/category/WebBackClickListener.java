/*
 * Treats a click on the back control like the system back key by calling the activity's
 * onBackPressed.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

    final CategoryWebActivity activity;

    WebBackClickListener(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
