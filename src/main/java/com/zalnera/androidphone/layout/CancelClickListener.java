/*
 * Click handler that closes the dialog activity with RESULT_CANCELED and no result data, so the
 * caller receives a cancel result.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final SimpleDialogActivity activity;

    CancelClickListener(SimpleDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result must be set before finish() so it is the one delivered to the caller.
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }

}
