/*
 * Click handler that delegates to TeensStyleActivity.showChangePassword and leaves the decision
 * about what to show to the activity.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.view.View;

class TeensActionClickListener implements View.OnClickListener {

    final TeensStyleActivity activity;

    TeensActionClickListener(TeensStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showChangePassword();
    }
}
