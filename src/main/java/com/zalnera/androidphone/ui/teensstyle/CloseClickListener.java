/*
 * Click handler that finishes the TeensStyleActivity it was given, closing that screen with no
 * other action.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final TeensStyleActivity activity;

    CloseClickListener(TeensStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
