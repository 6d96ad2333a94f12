/*
 * Click handler that closes the dialog activity with RESULT_OK and no result data, so the caller
 * receives a confirm result.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final SimpleDialogActivity activity;

    ConfirmClickListener(SimpleDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }

}
