/*
 * Closes the registration success screen with RESULT_OK, returning the intent it was started with,
 * and with it extras such as the auth result user.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.view.View;

class SuccessDoneClickListener implements View.OnClickListener {

    final RegisterSuccessActivity activity;
    
    SuccessDoneClickListener(RegisterSuccessActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }

}
