/*
 * Click listener that dismisses the dialog it was built with, whichever view is clicked.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final DetailDialog dialog;

    DismissClickListener(DetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
