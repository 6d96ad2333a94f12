/*
 * Turns a click on the back button into onBackPressed on the Activity that hosts the button.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final BackButton backButton;

    BackButtonClickListener(BackButton b) {
        backButton = b;
    }

    @Override
    public void onClick(View v) {
        // Requires the button's context to be an Activity, or the cast throws.
        Activity activity = (Activity) backButton.getContext();
        activity.onBackPressed();
    }

}
